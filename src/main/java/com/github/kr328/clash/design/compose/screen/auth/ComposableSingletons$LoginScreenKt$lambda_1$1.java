/*
 * Supplies five small composable bodies from one class, picked by an integer fixed at
 * construction: the forgot-password link, the reset-password text, the back-to-login link, the
 * sign-up link and the register-submit text. Each body reads the composer and changed bits from
 * its second and third arguments. It returns early when Compose may skip, and otherwise looks up a
 * string resource and draws it. The static instances are created once when the class loads and are
 * reused by the screen holders.
 */
package com.github.kr328.clash.design.compose.screen.auth;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.res.StringResources_androidKt;

import com.crowvpn.app.R;
import com.google.android.gms.internal.mlkit_vision_common.zzbr;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$LoginScreenKt$lambda_1$1 implements Function3 {
    /**
     * SIGN_UP and REGISTER_SUBMIT are assigned in the static block after the three inline fields,
     * which gives them ids 3 and 4.
     */
    public static final ComposableSingletons$LoginScreenKt$lambda_1$1 REGISTER_SUBMIT;
    public static final ComposableSingletons$LoginScreenKt$lambda_1$1 SIGN_UP;
    public static final ComposableSingletons$LoginScreenKt$lambda_1$1 FORGOT_PASSWORD = new ComposableSingletons$LoginScreenKt$lambda_1$1(0);
    public static final ComposableSingletons$LoginScreenKt$lambda_1$1 RESET_PASSWORD = new ComposableSingletons$LoginScreenKt$lambda_1$1(1);
    public static final ComposableSingletons$LoginScreenKt$lambda_1$1 BACK_TO_LOGIN = new ComposableSingletons$LoginScreenKt$lambda_1$1(2);

    static {
        SIGN_UP = new ComposableSingletons$LoginScreenKt$lambda_1$1(3);
        REGISTER_SUBMIT = new ComposableSingletons$LoginScreenKt$lambda_1$1(4);
    }

    // Selects which of the shared lambda bodies this instance runs.
    public final int classId;

    /**
     * The id is expected to be 0 to 4. Any other value falls to the default branch and draws the
     * register-submit text.
     */
    public ComposableSingletons$LoginScreenKt$lambda_1$1(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // No branch reads the first argument; each uses only the composer and the changed bits.
        switch (this.classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj2;
                int changed = ((Number) obj3).intValue();
                // The body is skipped only when the changed bits masked with 17 equal 16 and the
                // composer reports skipping. For changed 16 both hold and it jumps to the group
                // end. For 17 or 0 the mask gives 17 or 0, so the text is drawn again.
                if ((changed & 17) == 16) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Passes the resolved forgot-password string to zzbr.CrowAuthLinkText with a null
                // second argument and zero changed bits.
                zzbr.CrowAuthLinkText(StringResources_androidKt.stringResource(R.string.auth_forgot_password, composer), null, composer, 0);
                return Unit.INSTANCE;
            case 1:
                ComposerImpl composer2 = (ComposerImpl) obj2;
                int changed2 = ((Number) obj3).intValue();
                if ((changed2 & 17) == 16) {
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Draws the reset-password string as plain Material3 Text rather than a link. Only
                // the string and the composer carry values here.
                TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.auth_reset_password, composer2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                return Unit.INSTANCE;
            case 2:
                ComposerImpl composer3 = (ComposerImpl) obj2;
                int changed3 = ((Number) obj3).intValue();
                if ((changed3 & 17) == 16) {
                    if (composer3.getSkipping()) {
                        composer3.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                zzbr.CrowAuthLinkText(StringResources_androidKt.stringResource(R.string.auth_back_to_login, composer3), null, composer3, 0);
                return Unit.INSTANCE;
            case 3:
                ComposerImpl composer4 = (ComposerImpl) obj2;
                int changed4 = ((Number) obj3).intValue();
                if ((changed4 & 17) == 16) {
                    if (composer4.getSkipping()) {
                        composer4.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                zzbr.CrowAuthLinkText(StringResources_androidKt.stringResource(R.string.auth_sign_up, composer4), null, composer4, 0);
                return Unit.INSTANCE;
            // Handles REGISTER_SUBMIT and draws the register-submit string as plain Text, in the
            // same form as the reset-password branch.
            default:
                ComposerImpl composer5 = (ComposerImpl) obj2;
                int changed5 = ((Number) obj3).intValue();
                if ((changed5 & 17) == 16) {
                    if (composer5.getSkipping()) {
                        composer5.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.auth_register_submit, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                return Unit.INSTANCE;
        }
    }
}
