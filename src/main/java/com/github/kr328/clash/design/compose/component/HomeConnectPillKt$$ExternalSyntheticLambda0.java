/*
 * Captures the enabled, connected and loading flags with a click callback, and when invoked with a
 * composer passes those captured values on to zzhu.HomeConnectPill, then returns Unit.
 */
package com.github.kr328.clash.design.compose.component;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;

import com.google.android.gms.internal.mlkit_vision_common.zzhu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeConnectPillKt$$ExternalSyntheticLambda0 implements Function2 {
    public final boolean $enabled;
    public final boolean $connected;
    public final Function0 $onClick;
    public final boolean $loading;

    /**
     * Stores the four captured values in final fields, so every call to invoke uses the same
     * values. The trailing flags argument is not stored.
     */
    public HomeConnectPillKt$$ExternalSyntheticLambda0(boolean enabled, boolean connected, Function0 onClick, boolean loading, int flags) {
        this.$enabled = enabled;
        this.$connected = connected;
        this.$onClick = onClick;
        this.$loading = loading;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composerImpl = (ComposerImpl) obj;
        boolean enabled = this.$enabled;
        boolean connected = this.$connected;
        Function0 onClick = this.$onClick;
        boolean loading = this.$loading;
        // A fixed flag value goes through updateChangedFlags and is handed to HomeConnectPill as
        // its changed bits. The second invoke argument is never read.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
        zzhu.HomeConnectPill(enabled, connected, onClick, loading, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
