/*
 * Restart lambda that shares one captured modifier between two screens: classId 0 replays
 * CrowTabLoading and any other value replays CrowAppSplashScreen. Only the modifier is captured,
 * so each call rebuilds the screen from that modifier and the composer Compose supplies.
 */
package com.github.kr328.clash.design.compose.component;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.google.android.gms.internal.mlkit_vision_common.zzbp;
import com.google.android.gms.internal.mlkit_vision_common.zzht;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CrowTabLoadingLambda implements Function2 {
    public final int classId;
    public final Modifier modifier;

    public CrowTabLoadingLambda(final Modifier modifier, final int changed, final int classId) {
        this.classId = classId;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        final var composer = (ComposerImpl) composerArg;
        ((Number) changedArg).intValue();
        final int changedFlags;
        switch (this.classId) {
            case 0:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                zzht.CrowTabLoading(modifier, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                // The splash branch passes the constant 49 to updateChangedFlags, where the tab
                // branch passes 1.
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
                zzbp.CrowAppSplashScreen(modifier, composer, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
