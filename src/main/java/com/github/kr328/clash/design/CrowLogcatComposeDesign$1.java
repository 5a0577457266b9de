/*
 * Composable content of the log viewer. Each composition reads the current CrowLogViewerUiState,
 * remembers up to three request callbacks keyed on the design, and renders CrowLogViewerScreen
 * with them. The Close and Share callbacks always exist. The Delete callback is created only when
 * the viewer is not streaming, and null is passed in its place otherwise.
 */
package com.github.kr328.clash.design;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.github.kr328.clash.design.compose.screen.logs.CrowLogViewerUiState;
import com.google.android.gms.internal.mlkit_vision_common.zzia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CrowLogcatComposeDesign$1 implements Function2 {
    public final /* synthetic */ CrowLogcatComposeDesign this$0;
    public final /* synthetic */ boolean $streaming;

    public CrowLogcatComposeDesign$1(CrowLogcatComposeDesign crowLogcatComposeDesign, boolean z) {
        this.this$0 = crowLogcatComposeDesign;
        this.$streaming = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composerImpl = (ComposerImpl) obj;
        // Low two bits equal to 2 plus a skipping composer mean no inputs changed, so the previous
        // output is reused.
        if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            CrowLogcatComposeDesign crowLogcatComposeDesign = this.this$0;
            // Reading the state value during composition subscribes this body to it, so assigning
            // a new uiState triggers recomposition.
            CrowLogViewerUiState crowLogViewerUiState = (CrowLogViewerUiState) crowLogcatComposeDesign.uiState$delegate.getValue();
            // The Close callback (action 0) is created on first composition or when the design
            // instance changes, and reused otherwise.
            composerImpl.startReplaceGroup(-719236300);
            boolean changed = composerImpl.changed(crowLogcatComposeDesign);
            Object rememberedValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changed || rememberedValue == empty) {
                rememberedValue = new CrowLogcatComposeDesign$1$$ExternalSyntheticLambda0(this.this$0, 0);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            composerImpl.endReplaceGroup();
            // Same remember pattern for the Share callback (action 1).
            composerImpl.startReplaceGroup(-719234284);
            boolean changed2 = composerImpl.changed(crowLogcatComposeDesign);
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new CrowLogcatComposeDesign$1$$ExternalSyntheticLambda0(this.this$0, 1);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            composerImpl.endReplaceGroup();
            // This outer group is entered on every composition, so the group layout stays the same
            // whether or not the inner Delete group runs.
            composerImpl.startReplaceGroup(-719232170);
            Function0 function0 = null;
            if (!this.$streaming) {
                composerImpl.startReplaceGroup(-719230731);
                boolean changed3 = composerImpl.changed(crowLogcatComposeDesign);
                Object rememberedValue3 = composerImpl.rememberedValue();
                if (changed3 || rememberedValue3 == empty) {
                    rememberedValue3 = new CrowLogcatComposeDesign$1$$ExternalSyntheticLambda0(this.this$0, 2);
                    composerImpl.updateRememberedValue(rememberedValue3);
                }
                function0 = (Function0) rememberedValue3;
                composerImpl.endReplaceGroup();
            }
            composerImpl.endReplaceGroup();
            // Arguments go in the order state, close, share, delete, and delete may be null.
            zzia.CrowLogViewerScreen(crowLogViewerUiState, (Function0) rememberedValue, (Function0) rememberedValue2, function0, composerImpl, 0);
        }
        return Unit.INSTANCE;
    }
}
