/*
 * Draws the forgot-password screen as a composable lambda: a full-screen, vertically scrolling,
 * centered column that holds a logo header and a start-aligned form column. The form is driven
 * entirely by ForgotPasswordUiState and has two steps. Before codeSent, only the email field and a
 * send-code button appear; afterwards, the code, new password and confirm fields follow, plus a
 * reset button. All edits and clicks leave through the constructor's callbacks, while the two
 * MutableState flags hold password visibility. Each layout node is opened with startReusableNode
 * and must be closed by the matching end calls at the bottom, in reverse order.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.camera.core.`ImageAnalysis$$ExternalSyntheticLambda1`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.ColorKt
import com.github.kr328.clash.design.compose.theme.ShapeKt
import com.google.android.gms.internal.mlkit_vision_common.zzbr

/**
 * Holds every input the body needs so the lambda can be rerun on recomposition; passwordVisible
 * and confirmVisible are separate states, so revealing one field leaves the other masked.
 */
class ForgotPasswordScreenContent(
    val state: ForgotPasswordUiState,
    val onEmailChange: Function1<String, Unit>,
    val onSendCode: Function0<Unit>,
    val onCodeChange: Function1<String, Unit>,
    val onPasswordChange: Function1<String, Unit>,
    val onConfirmPasswordChange: Function1<String, Unit>,
    val onReset: Function0<Unit>,
    val onBack: Function0<Unit>,
    val passwordVisible: MutableState<Boolean>,
    val confirmVisible: MutableState<Boolean>,
) : Function2<ComposerImpl, Int, Unit> {

    /**
     * Emits the node tree in a fixed order on every composition or recomposition; the changed
     * bitmask comes from the caller.
     */
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Low two bits equal to 2 mean the caller reports no changed inputs; if the composer also
        // allows skipping, the whole body is skipped and the previously emitted nodes are kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val companion = Modifier
            // The outer column fills the whole screen and scrolls, so content taller than the
            // screen stays reachable; the scroll position is remembered across recompositions.
            val scrollModifier = ImageKt.`verticalScroll$default`(
                SizeKt.FillWholeMaxSize,
                ImageKt.rememberScrollState(composer),
            )
            val centerHorizontally = Alignment.CenterHorizontally
            val top = Arrangement.Top

            // Outer scrolling column node
            val outerPolicy = ColumnKt.columnMeasurePolicy(top, centerHorizontally, composer, 48)
            val outerKeyHash = composer.compoundKeyHash
            val outerLocals = composer.currentCompositionLocalScope()
            val outerModifier = Actual_jvmKt.materializeModifier(composer, scrollModifier)
            val nodeConstructor = ComposeUiNode.Companion.Constructor
            // Emits the outer layout node: it is created on first composition and reused
            // afterwards, then given its measure policy, composition locals, key hash and
            // modifier, in that order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            AnchoredGroupPath.set_impl(composer, outerPolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            AnchoredGroupPath.set_impl(composer, outerLocals, setCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // The key hash is written only when the node is new or the remembered hash differs,
            // which skips a redundant update on ordinary recompositions.
            if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                `ImageAnalysis$$ExternalSyntheticLambda1`.m(outerKeyHash, composer, outerKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.SetModifier
            AnchoredGroupPath.set_impl(composer, outerModifier, setModifier)

            // Header text comes from string resources; the header sits 56 dp below the top of the
            // scrolling area and is centered by the outer column's horizontal alignment.
            zzbr.CrowAuthLogoHeader(
                StringResources_androidKt.stringResource(R.string.auth_forgot_password_title, composer),
                StringResources_androidKt.stringResource(R.string.auth_forgot_password_subtitle, composer),
                OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 56f, 0.0f, 0.0f, 13),
                composer,
                384,
                0,
            )

            // Inner form column node
            val fillMaxWidth = SizeKt.FillWholeMaxWidth
            val horizontalPadding = 24f
            // The form spans the full width minus 24 dp on each side; the same 24 value is reused
            // as the bottom spacer at the end.
            val formModifier = OffsetKt.`padding_VpY3zN4$default`(fillMaxWidth, horizontalPadding, 0.0f, 2)
            // Unlike the outer column, the form aligns its children to the start edge.
            val formPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Start, composer, 0)
            val formKeyHash = composer.compoundKeyHash
            val formLocals = composer.currentCompositionLocalScope()
            val formMaterializedModifier = Actual_jvmKt.materializeModifier(composer, formModifier)
            // Same emit sequence as the outer node; this node stays open until the first of the
            // two final end calls.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, formPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, formLocals, setCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != formKeyHash) {
                `ImageAnalysis$$ExternalSyntheticLambda1`.m(formKeyHash, composer, formKeyHash, setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, formMaterializedModifier, setModifier)

            val emailLabel = StringResources_androidKt.stringResource(R.string.auth_email, composer)
            val email = state.email
            val emailHint = StringResources_androidKt.stringResource(R.string.auth_email_hint, composer)
            val emailError = state.emailError
            // The field shows error styling only when emailError is non-null, and the same value
            // supplies the message text, so clearing the error in state clears both.
            val hasEmailError = emailError != null
            val emailOptions = KeyboardOptions(6, 123)
            zzbr.CrowAuthField(emailLabel, email, onEmailChange, emailHint, null, hasEmailError, emailError, emailOptions,
                null, null, false, composer, 12582912, 1808)
            // The email field stays visible in both steps; codeSent alone decides which block
            // follows it.
            val codeSent = state.codeSent
            val loading = state.loading
            if (!codeSent) {
                // Each branch is wrapped in a replace group with its own key, so flipping codeSent
                // swaps the whole block instead of matching old slots against new ones.
                composer.startReplaceGroup(-1474050162)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 28f))
                // Send is allowed only while the state enables it and no request is loading; for
                // example, sendCodeEnabled true with loading true gives a disabled button.
                val sendCodeEnabled = state.sendCodeEnabled && !loading
                val buttonModifier = SizeKt.height_3ABfNKs(fillMaxWidth, 52f)
                val shape = ShapeKt.CrowButtonShape
                val contentPadding = ButtonDefaults.ContentPadding
                val colors = ButtonDefaults.buttonColors_ro_MJ88(ColorKt.AccentBlue, 0L, composer, 14)
                // The label content is remembered under a fixed key and captures the current state
                // object.
                val sendCodeContent = ThreadMap_jvmKt.rememberComposableLambda(57738308,
                    `LoginScreenKt$LoginScreen$2$1$1$1$3`(2, state), composer)
                CardKt.Button(onSendCode, buttonModifier, sendCodeEnabled, shape, colors, null, null, null,
                    sendCodeContent, composer, 805309488, 480)
                // Closes the replace group opened for this branch; each branch must end it exactly
                // once.
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1473187897)
                // 16 dp separates the fields in the reset step, while 28 dp precedes the main
                // button in both steps.
                val fieldSpacing = 16f
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, fieldSpacing))
                val codeLabel = StringResources_androidKt.stringResource(R.string.auth_verification_code, composer)
                val codeHint = StringResources_androidKt.stringResource(R.string.auth_verification_code_hint, composer)
                val codeError = state.codeError
                val hasCodeError = codeError != null
                val codeOptions = KeyboardOptions(3, 123)
                val code = state.code
                zzbr.CrowAuthField(codeLabel, code, onCodeChange, codeHint, null, hasCodeError, codeError, codeOptions,
                    null, null, false, composer, 12582912, 1808)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, fieldSpacing))
                val passwordLabel = StringResources_androidKt.stringResource(R.string.auth_password, composer)
                val passwordHint = StringResources_androidKt.stringResource(R.string.auth_password_hint, composer)
                val passwordError = state.passwordError
                val hasPasswordError = passwordError != null
                // Reading passwordVisible.value here subscribes this composition to the flag, so
                // any change to it recomposes this block and swaps the transformation.
                val isPasswordVisible = passwordVisible.value
                val none = VisualTransformation.Companion.None
                // When visible, None shows plain text; when hidden, a new
                // PasswordVisualTransformation masks each character.
                val passwordTransformation: VisualTransformation =
                    if (isPasswordVisible) none else PasswordVisualTransformation()
                // Trailing content for the password field is built around passwordVisible; the
                // confirm field below gets its own lambda around confirmVisible, under a different
                // key.
                val passwordToggle = ThreadMap_jvmKt.rememberComposableLambda(332745485,
                    `LoginScreenKt$LoginScreen$2$1$1$1$1`(passwordVisible, 2), composer)
                zzbr.CrowAuthField(passwordLabel, state.password, onPasswordChange, passwordHint, null,
                    hasPasswordError, passwordError, null, passwordTransformation, passwordToggle, false, composer,
                    805306368, 1168)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, fieldSpacing))
                val confirmLabel = StringResources_androidKt.stringResource(R.string.auth_confirm_password, composer)
                val confirmHint = StringResources_androidKt.stringResource(R.string.auth_confirm_password_hint, composer)
                val confirmPasswordError = state.confirmPasswordError
                val hasConfirmError = confirmPasswordError != null
                val confirmTransformation: VisualTransformation =
                    if (confirmVisible.value) none else PasswordVisualTransformation()
                val confirmToggle = ThreadMap_jvmKt.rememberComposableLambda(-97600788,
                    `LoginScreenKt$LoginScreen$2$1$1$1$1`(confirmVisible, 4), composer)
                zzbr.CrowAuthField(confirmLabel, state.confirmPassword, onConfirmPasswordChange, confirmHint, null,
                    hasConfirmError, confirmPasswordError, null, confirmTransformation, confirmToggle, false, composer,
                    805306368, 1168)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 28f))
                val buttonModifier = SizeKt.height_3ABfNKs(fillMaxWidth, 52f)
                val shape = ShapeKt.CrowButtonShape
                val contentPadding = ButtonDefaults.ContentPadding
                val colors = ButtonDefaults.buttonColors_ro_MJ88(ColorKt.AccentBlue, 0L, composer, 14)
                val resetContent = `ComposableSingletons$ForgotPasswordScreenKt`.lambda_1
                // Reset has no separate enable flag in state: it is enabled whenever loading is
                // false, so field errors alone do not disable it.
                CardKt.Button(onReset, buttonModifier, !loading, shape, colors, null, null, null, resetContent,
                    composer, 805309488, 480)
                composer.end(false)
            }
            // The back button sits outside both branches, so it shows in either step, and like the
            // other buttons it is disabled while loading.
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 32f))
            val backContent = `ComposableSingletons$ForgotPasswordScreenKt`.lambda_2
            CardKt.TextButton(onBack, null, !loading, null, null, null, backContent, composer, 805306368, 506)
            // Bottom spacing reuses horizontalPadding, leaving 24 dp under the back button.
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, horizontalPadding))
            // The first end closes the form column and the second closes the outer scrolling
            // column; together they must match the two startReusableNode calls in reverse order.
            composer.end(true)
            composer.end(true)
        }
    }
}
