/*
 * Draws the forgot-password screen as a composable lambda: a full-screen, vertically scrolling,
 * centered column that holds a logo header and a start-aligned form column. The form is driven
 * entirely by ForgotPasswordUiState and has two steps. Before codeSent, only the email field and a
 * send-code button appear; afterwards, the code, new password and confirm fields follow, plus a
 * reset button. All edits and clicks leave through the constructor's callbacks, while the two
 * MutableState flags hold password visibility.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.CrowButtonShape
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
) {
    @Composable
    operator fun invoke() {
        // The outer column fills the whole screen and scrolls, so content taller than the
        // screen stays reachable; the scroll position is remembered across recompositions.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Header text comes from string resources; the header sits 56 dp below the top of the
            // scrolling area and is centered by the outer column's horizontal alignment.
            zzbr.CrowAuthLogoHeader(
                stringResource(R.string.auth_forgot_password_title),
                stringResource(R.string.auth_forgot_password_subtitle),
                Modifier.padding(top = 56.dp),
            )

            // The form spans the full width minus 24 dp on each side; the same 24 value is reused
            // as the bottom spacer at the end.
            // Unlike the outer column, the form aligns its children to the start edge.
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val loading = state.loading
                // The field shows error styling only when emailError is non-null, and the same value
                // supplies the message text, so clearing the error in state clears both.
                zzbr.CrowAuthField(
                    stringResource(R.string.auth_email),
                    state.email,
                    onEmailChange,
                    stringResource(R.string.auth_email_hint),
                    error = state.emailError != null,
                    supportingText = state.emailError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                )
                // The email field stays visible in both steps; codeSent alone decides which block
                // follows it.
                if (!state.codeSent) {
                    Spacer(Modifier.height(28.dp))
                    // Send is allowed only while the state enables it and no request is loading; for
                    // example, sendCodeEnabled true with loading true gives a disabled button.
                    Button(
                        onClick = onSendCode,
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        enabled = state.sendCodeEnabled && !loading,
                        shape = CrowButtonShape,
                        colors = ButtonDefaults.buttonColors(containerColor = AccentBlue),
                    ) {
                        LoginScreenSlot(2, state)(this)
                    }
                } else {
                    // 16 dp separates the fields in the reset step, while 28 dp precedes the main
                    // button in both steps.
                    Spacer(Modifier.height(16.dp))
                    zzbr.CrowAuthField(
                        stringResource(R.string.auth_verification_code),
                        state.code,
                        onCodeChange,
                        stringResource(R.string.auth_verification_code_hint),
                        error = state.codeError != null,
                        supportingText = state.codeError,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    )
                    Spacer(Modifier.height(16.dp))
                    // When visible, None shows plain text; when hidden, a new
                    // PasswordVisualTransformation masks each character.
                    zzbr.CrowAuthField(
                        stringResource(R.string.auth_password),
                        state.password,
                        onPasswordChange,
                        stringResource(R.string.auth_password_hint),
                        error = state.passwordError != null,
                        supportingText = state.passwordError,
                        visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                        trailingIcon = { PasswordVisibilityToggle(passwordVisible, 2)() },
                    )
                    Spacer(Modifier.height(16.dp))
                    zzbr.CrowAuthField(
                        stringResource(R.string.auth_confirm_password),
                        state.confirmPassword,
                        onConfirmPasswordChange,
                        stringResource(R.string.auth_confirm_password_hint),
                        error = state.confirmPasswordError != null,
                        supportingText = state.confirmPasswordError,
                        visualTransformation = if (confirmVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                        trailingIcon = { PasswordVisibilityToggle(confirmVisible, 4)() },
                    )
                    Spacer(Modifier.height(28.dp))
                    // Reset has no separate enable flag in state: it is enabled whenever loading is
                    // false, so field errors alone do not disable it.
                    Button(
                        onClick = onReset,
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        enabled = !loading,
                        shape = CrowButtonShape,
                        colors = ButtonDefaults.buttonColors(containerColor = AccentBlue),
                        content = ComposableSingletonsForgotPasswordScreen.lambda_1,
                    )
                }
                // The back button sits outside both branches, so it shows in either step, and like the
                // other buttons it is disabled while loading.
                Spacer(Modifier.height(32.dp))
                TextButton(onClick = onBack, enabled = !loading, content = ComposableSingletonsForgotPasswordScreen.lambda_2)
                // Bottom spacing leaves 24 dp under the back button.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}
