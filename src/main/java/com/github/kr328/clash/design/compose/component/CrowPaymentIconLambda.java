/*
 * Restart lambda for CrowPaymentIcon_6a0pyJM. It stores the icon name, modifier, size and the
 * changed flags of the first call, and replays the call with the composer it receives.
 */
package com.github.kr328.clash.design.compose.component;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.google.android.gms.internal.mlkit_vision_common.zzhp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CrowPaymentIconLambda implements Function2 {
    public final String name;
    public final Modifier modifier;
    public final float size;
    public final int changed;

    public CrowPaymentIconLambda(final String name, final Modifier modifier, final float size, final int changed) {
        this.name = name;
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Example: changed 4 becomes 5 before updateChangedFlags, because the low bit is always
        // set here.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        zzhp.CrowPaymentIcon_6a0pyJM(name, modifier, size, (ComposerImpl) composerArg, changedFlags);
        return Unit.INSTANCE;
    }
}
