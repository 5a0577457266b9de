/*
 * Restart lambda for CrowSettingsIconBadge_UuyPYSY. It captures the icon, modifier, size, offset
 * and both flag words, then replays the call with the composer Compose supplies.
 */
package com.github.kr328.clash.design.compose.component;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.google.android.gms.internal.mlkit_vision_common.zzhr;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CrowSettingsIconBadgeLambda implements Function2 {
    public final ImageVector icon;
    public final Modifier modifier;
    public final float size;
    public final float offset;
    public final int changed;
    public final int defaults;

    public CrowSettingsIconBadgeLambda(final ImageVector icon, final Modifier modifier, final float size, final float offset, final int changed, final int defaults) {
        this.icon = icon;
        this.modifier = modifier;
        this.size = size;
        this.offset = offset;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Only changed is adjusted: it is ORed with 1, so 2 becomes 3, while defaults goes through
        // unchanged.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        zzhr.CrowSettingsIconBadge_UuyPYSY(icon, modifier, size, offset, (ComposerImpl) composerArg, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
