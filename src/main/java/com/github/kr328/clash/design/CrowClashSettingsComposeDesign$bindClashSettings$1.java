/*
 * Composable body for the Clash settings screen. Each composition resolves the title from the
 * captured resource id and remembers one callback built around the AppSettingsDesign. It then
 * passes the title, that callback, the preference root layout and the reset action to
 * CrowClashSettingsShell, and rebuilds the callback only when the design instance changes.
 */
package com.github.kr328.clash.design;

import android.widget.LinearLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.github.kr328.clash.BaseActivity$$ExternalSyntheticLambda0;
import com.google.android.gms.internal.mlkit_vision_common.zzhf;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CrowClashSettingsComposeDesign$bindClashSettings$1 implements Function2 {
    public final /* synthetic */ AppSettingsDesign this$0;
    public final /* synthetic */ int $titleRes;
    public final /* synthetic */ LinearLayout $preferenceRoot;
    public final /* synthetic */ Function0 $onReset;

    public CrowClashSettingsComposeDesign$bindClashSettings$1(AppSettingsDesign appSettingsDesign, int i, LinearLayout linearLayout, Function0 function0) {
        this.this$0 = appSettingsDesign;
        this.$titleRes = i;
        this.$preferenceRoot = linearLayout;
        this.$onReset = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        // When the low two bits of the change flags equal 2 and the composer allows skipping, no
        // inputs changed, so the previous output is kept and the shell is not called again.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Design design = this.this$0;
            String string2 = design.context.getString(this.$titleRes);
            // startReplaceGroup and endReplaceGroup must stay paired around the remembered slot, or the
            // group structure no longer matches on the next recomposition.
            composer.startReplaceGroup(557234100);
            boolean changed = composer.changed(design);
            Object rememberedValue = composer.rememberedValue();
            // Empty means no value is stored yet, as on first composition. A changed design also
            // forces a new callback, so it never keeps an older design.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new BaseActivity$$ExternalSyntheticLambda0(5, this.this$0);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.endReplaceGroup();
            zzhf.CrowClashSettingsShell(string2, function0, this.$preferenceRoot, this.$onReset, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
