/*
 * Callback that, given a Throwable cause, removes a stored callback from the LinkedHashSet held in
 * the Api object's zaa field. The removal holds the Api object's lock so it does not interleave
 * with other code synchronizing on the same object.
 */
package com.github.kr328.clash.remote;

import com.google.android.gms.common.api.Api;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Resource$get$2$1 implements Function1 {
    public final Api this$0;
    public final Resource$get$2$callback$1 $callback;

    public Resource$get$2$1(Api api, Resource$get$2$callback$1 callback) {
        this.this$0 = api;
        this.$callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cause is cast but never read, so removal happens for any cause, including null.
        Throwable cause = (Throwable) obj;
        Api api = this.this$0;
        Resource$get$2$callback$1 callback = this.$callback;
        synchronized (api) {
            ((LinkedHashSet) api.zaa).remove(callback);
        }
        // Function1 requires a return value, so Unit stands in for nothing.
        return Unit.INSTANCE;
    }
}
