/*
 * Restart lambda for CrowModalOverlay_942rkJo. It keeps the dismiss callback, modifier, alpha,
 * content and the two flag words of the original call, and replays that call with the composer it
 * is given.
 */
package com.github.kr328.clash.design.compose.component;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.google.android.gms.internal.mlkit_vision_common.zzhl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CrowModalOverlayLambda implements Function2 {
    public final Function0 onDismiss;
    public final Modifier modifier;
    public final float alpha;
    public final ComposableLambdaImpl content;
    public final int flags;
    public final int extraFlags;

    public CrowModalOverlayLambda(
            final Function0 onDismiss,
            final Modifier modifier,
            final float alpha,
            final ComposableLambdaImpl content,
            final int flags,
            final int extraFlags
    ) {
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.alpha = alpha;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // flags is ORed with 1 before updateChangedFlags, so 0 becomes 1 and 6 becomes 7;
        // extraFlags is passed through unchanged.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        zzhl.CrowModalOverlay_942rkJo(onDismiss, modifier, alpha, (Function2) content, (ComposerImpl) composerArg, changedFlags, extraFlags);
        return Unit.INSTANCE;
    }
}
