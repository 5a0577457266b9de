/*
 * The service handle's set of waiting callbacks, under the name the shrinker gave the app's class:
 * Resource$get$2$1 removes a cancelled waiter from it. The clash service runs in the app's process,
 * so no job waits on a handle and nothing else uses this class.
 */
package com.google.android.gms.common.api;

import java.util.LinkedHashSet;

public final class Api {
    public final LinkedHashSet<Object> zaa = new LinkedHashSet<>();
}
