/*
 * Restart lambda for CrowLoadingOverlay. It keeps visible, text and modifier and, when called with
 * a composer, redraws the overlay with those values. Both classId branches make the same call with
 * updateChangedFlags(1), so classId does not change the result.
 */
package com.github.kr328.clash.design.compose.component;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.google.android.gms.internal.mlkit_vision_common.zzhj;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CrowLoadingOverlayLambda implements Function2 {
    public final int classId;
    /**
     * Captured by value at construction, so showing or hiding the overlay with this lambda needs a
     * new instance.
     */
    public final boolean visible;
    public final String text;
    public final Modifier modifier;

    public CrowLoadingOverlayLambda(final boolean visible, final String text, final Modifier modifier, final int changed, final int classId) {
        this.classId = classId;
        this.visible = visible;
        this.text = text;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        var composer = (ComposerImpl) composerArg;
        ((Number) changedArg).intValue();
        int updateChangedFlags;
        switch (this.classId) {
            case 0:
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                zzhj.CrowLoadingOverlay(visible, text, modifier, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                zzhj.CrowLoadingOverlay(visible, text, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
