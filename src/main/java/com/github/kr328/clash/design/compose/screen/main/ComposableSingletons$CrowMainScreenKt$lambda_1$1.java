/*
 * Provides four text bodies for the main screen's support and plan sections, chosen by an integer
 * id set at construction: start-chat, website, reset-traffic and buy. Each body takes the composer
 * and changed bits from its second and third arguments and skips when allowed. Otherwise it looks
 * up a string resource and draws it with Material3 Text. The four instances are built once when
 * the class loads and are shared by the screen holders.
 */
package com.github.kr328.clash.design.compose.screen.main;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;

import com.crowvpn.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$CrowMainScreenKt$lambda_1$1 implements Function3 {
    public static final ComposableSingletons$CrowMainScreenKt$lambda_1$1 SUPPORT_WEBSITE;
    public static final ComposableSingletons$CrowMainScreenKt$lambda_1$1 PLAN_RESET_TRAFFIC;
    public static final ComposableSingletons$CrowMainScreenKt$lambda_1$1 PLAN_BUY;
    /**
     * SUPPORT_START_CHAT is created inline with id 0, and the static block then creates ids 1 to
     * 3.
     */
    public static final ComposableSingletons$CrowMainScreenKt$lambda_1$1 SUPPORT_START_CHAT = new ComposableSingletons$CrowMainScreenKt$lambda_1$1(0);

    static {
        SUPPORT_WEBSITE = new ComposableSingletons$CrowMainScreenKt$lambda_1$1(1);
        PLAN_RESET_TRAFFIC = new ComposableSingletons$CrowMainScreenKt$lambda_1$1(2);
        PLAN_BUY = new ComposableSingletons$CrowMainScreenKt$lambda_1$1(3);
    }

    // Selects which of the shared lambda bodies this instance runs.
    public final int classId;

    /**
     * Any id other than 0, 1 or 2, including values outside 0 to 3, runs the default branch, which
     * draws the buy text.
     */
    public ComposableSingletons$CrowMainScreenKt$lambda_1$1(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit;
        switch (this.classId) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj2;
                int changed = ((Number) obj3).intValue();
                // Skips only when the changed bits masked with 17 equal 16 and the composer is
                // skipping. For example, changed 16 skips, while 0 or 17 draws the text.
                if ((((changed & 17) == 16) && composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    unit = Unit.INSTANCE;
                } else {
                    ComposableSingletons$CrowMainScreenKt.Text(StringResources_androidKt.stringResource(R.string.crow_support_start_chat, composerImpl, 0), composerImpl, 0);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 1:
                ComposerImpl composerImpl2 = (ComposerImpl) obj2;
                int changed2 = ((Number) obj3).intValue();
                // The same test is inverted here, so the drawing branch comes first. The behaviour
                // matches case 0.
                if ((((changed2 & 17) == 16) && composerImpl2.getSkipping()) ? false : true) {
                    ComposableSingletons$CrowMainScreenKt.Text(StringResources_androidKt.stringResource(R.string.crow_support_website, composerImpl2, 0), composerImpl2, 0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                ComposerImpl composerImpl3 = (ComposerImpl) obj2;
                int changed3 = ((Number) obj3).intValue();
                if ((((changed3 & 17) == 16) && composerImpl3.getSkipping()) ? false : true) {
                    // Unlike the other branches, this one gives explicit styling: 12 sp text in
                    // the theme's onSurface color, on one line.
                    String text = StringResources_androidKt.stringResource(R.string.crow_plan_reset_traffic, composerImpl3, 0);
                    long sp = TextUnitKt.getSp(12);
                    ComposableSingletons$CrowMainScreenKt.TextOnSurface(text, sp, 1, composerImpl3, 0);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Handles PLAN_BUY, along with any id outside 0 to 2.
            default:
                ComposerImpl composerImpl4 = (ComposerImpl) obj2;
                int changed4 = ((Number) obj3).intValue();
                if ((((changed4 & 17) == 16) && composerImpl4.getSkipping()) ? false : true) {
                    ComposableSingletons$CrowMainScreenKt.Text(StringResources_androidKt.stringResource(R.string.crow_plan_buy, composerImpl4, 0), composerImpl4, 0);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
