/*
 * Restart lambda for CrowSettingsItem. It captures every argument of one settings row (icon,
 * title, click handler, modifier, subtitle, trailing style, and enabled and checked state), plus
 * the changed and defaults flag words. It replays the call with the composer it receives.
 */
package com.github.kr328.clash.design.compose.component;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.google.android.gms.internal.mlkit_vision_common.zzhr;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CrowSettingsItemLambda implements Function2 {
    public final ImageVector icon;
    public final String title;
    public final Function0 onClick;
    public final Modifier modifier;
    public final String subtitle;
    /**
     * One of Chevron, External or None from CrowSettingsTrailing, passed through as is.
     */
    public final CrowSettingsTrailing trailing;
    public final boolean enabled;
    public final boolean checked;
    /**
     * ORed with 1 before updateChangedFlags, so 0 becomes 1.
     */
    public final int changed;
    /**
     * Passed through untouched as the last argument.
     */
    public final int defaults;

    public CrowSettingsItemLambda(
            final ImageVector icon,
            final String title,
            final Function0 onClick,
            final Modifier modifier,
            final String subtitle,
            final CrowSettingsTrailing trailing,
            final boolean enabled,
            final boolean checked,
            final int changed,
            final int defaults
    ) {
        this.icon = icon;
        this.title = title;
        this.onClick = onClick;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.trailing = trailing;
        this.enabled = enabled;
        this.checked = checked;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        zzhr.CrowSettingsItem(icon, title, onClick, modifier, subtitle, trailing, enabled, checked, (ComposerImpl) composerArg, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
