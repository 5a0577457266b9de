/*
 * Restart lambda for CrowNavIcon_N8B1yIo that replays the icon call with the captured asset,
 * color, modifier and size.
 */
package com.github.kr328.clash.design.compose.component;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.google.android.gms.internal.mlkit_vision_common.zzhm;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CrowNavIconLambda implements Function2 {
    public final CrowNavIconAsset asset;
    /**
     * Held as a long and handed straight through to CrowNavIcon_N8B1yIo.
     */
    public final long color;
    public final Modifier.Companion modifier;
    public final float size;

    public CrowNavIconLambda(final CrowNavIconAsset asset, final long color, final Modifier.Companion modifier, final float size, final int changed) {
        this.asset = asset;
        this.color = color;
        this.modifier = modifier;
        this.size = size;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The flags word is the constant 3073 on every call.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
        zzhm.CrowNavIcon_N8B1yIo(asset, color, modifier, size, (ComposerImpl) composerArg, changedFlags);
        return Unit.INSTANCE;
    }
}
