/*
 * Builds the registration form as a composable body. An outer full-size scrolling column holds a
 * back button, the logo header and an inner padded form column. The form column holds the invite,
 * email, code-row, password and confirm fields and the register button. Values and error texts
 * come from one RegisterUiState, edits and clicks go straight to the captured callbacks, and two
 * MutableState flags decide password masking.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material3.IconButton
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
import com.google.android.gms.internal.mlkit_vision_common.zzbr.CrowAuthField
import com.google.android.gms.internal.mlkit_vision_common.zzbr.CrowAuthLogoHeader

/**
 * Fields are captured once at construction; passwordVisible and confirmVisible are read here and
 * also handed to the toggle content, so both sides share the same state objects.
 */
internal class RegisterScreenContent(
    private val onBack: () -> Unit,
    private val state: RegisterUiState,
    private val onInviteChange: (String) -> Unit,
    private val onEmailChange: (String) -> Unit,
    private val onPasswordChange: (String) -> Unit,
    private val onConfirmPasswordChange: (String) -> Unit,
    private val onRegister: () -> Unit,
    private val onCodeChange: (String) -> Unit,
    private val onSendCode: () -> Unit,
    private val passwordVisible: MutableState<Boolean>,
    private val confirmVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The scroll state is remembered through the composer, so the scroll position survives
        // recompositions; the column stacks children from the top, aligned to the start edge.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The back button sits at the top-left of the scrolling column with 8 dp padding, so
            // it scrolls away with the form instead of staying fixed.
            IconButton(
                onClick = onBack,
                modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                content = ComposableSingletonsRegisterScreen.lambda_1,
            )
            CrowAuthLogoHeader(
                stringResource(R.string.auth_register_title),
                stringResource(R.string.auth_register_subtitle),
            )
            // Form column with horizontal padding
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The invite field never shows an error and sets no keyboard options; its text is
                // state.inviteCode and each edit goes to onInviteChange.
                CrowAuthField(
                    stringResource(R.string.auth_invite_code),
                    state.inviteCode,
                    onInviteChange,
                    stringResource(R.string.auth_invite_code_hint),
                )
                Spacer(Modifier.height(16.dp))
                // Error flag and message both come from emailError: a null emailError gives a normal
                // field, while any non-null text puts the field into its error state and passes that
                // text along.
                CrowAuthField(
                    stringResource(R.string.auth_email),
                    state.email,
                    onEmailChange,
                    stringResource(R.string.auth_email_hint),
                    error = state.emailError != null,
                    supportingText = state.emailError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                )
                Spacer(Modifier.height(16.dp))
                // Verification code field with the send-code button
                // The code row spaces its children 10 dp apart and aligns them to the bottom, so the
                // 56 dp send button lines up with the field's lower edge.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // A weight of 1 gives the code field all width left after the button and the 10 dp
                    // gap; a number keyboard is requested.
                    CrowAuthField(
                        stringResource(R.string.auth_verification_code),
                        state.code,
                        onCodeChange,
                        stringResource(R.string.auth_verification_code_hint),
                        Modifier.weight(1.0f),
                        state.codeError != null,
                        state.codeError,
                        KeyboardOptions(keyboardType = KeyboardType.Number),
                    )
                    // Send is enabled only when sendCodeEnabled is true and loading is false, so
                    // sendCodeEnabled true with loading true still disables it; its content is built from
                    // the state by LoginScreenSlot.
                    Button(
                        onClick = onSendCode,
                        modifier = Modifier.height(56.dp),
                        enabled = state.sendCodeEnabled && !state.loading,
                        shape = CrowButtonShape,
                        colors = ButtonDefaults.buttonColors(containerColor = AccentBlue),
                    ) {
                        LoginScreenSlot(3, state)(this)
                    }
                }
                Spacer(Modifier.height(16.dp))
                // Masking follows passwordVisible: true shows the text as typed, false applies
                // PasswordVisualTransformation; reading the value here makes a change to it recompose
                // this body.
                CrowAuthField(
                    stringResource(R.string.auth_password),
                    state.password,
                    onPasswordChange,
                    stringResource(R.string.auth_password_hint),
                    error = state.passwordError != null,
                    supportingText = state.passwordError,
                    visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = { PasswordVisibilityToggle(passwordVisible, 7)() },
                )
                Spacer(Modifier.height(16.dp))
                // Works like the password field but reads confirmVisible, so each field's visibility
                // changes independently.
                CrowAuthField(
                    stringResource(R.string.auth_confirm_password),
                    state.confirmPassword,
                    onConfirmPasswordChange,
                    stringResource(R.string.auth_confirm_password_hint),
                    error = state.confirmPasswordError != null,
                    supportingText = state.confirmPasswordError,
                    visualTransformation = if (confirmVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = { PasswordVisibilityToggle(confirmVisible, 9)() },
                )
                Spacer(Modifier.height(28.dp))
                // Register spans the full width at 52 dp and is enabled only while state.loading is
                // false.
                Button(
                    onClick = onRegister,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = !state.loading,
                    shape = CrowButtonShape,
                    colors = ButtonDefaults.buttonColors(containerColor = AccentBlue),
                    content = ComposableSingletonsRegisterScreen.lambda_2,
                )
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}
