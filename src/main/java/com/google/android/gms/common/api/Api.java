/*
 * The service handle's set of waiting callbacks, under the name its caller uses:
 * Resource$get$2$1 removes a cancelled waiter from it. The clash service runs in the app's process,
 * so nothing waits on a handle and nothing else uses this class.
 */
package com.google.android.gms.common.api;

import java.util.LinkedHashSet;

public final class Api {
    public final LinkedHashSet<Object> zaa = new LinkedHashSet<>();
}
