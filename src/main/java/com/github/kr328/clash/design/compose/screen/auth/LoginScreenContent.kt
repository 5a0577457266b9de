/*
 * Builds the login form from a LoginUiState and reports every edit and tap through callbacks, so
 * the form keeps no values of its own. The only local state is passwordVisible, which the caller
 * owns. It is shared with PasswordVisibilityToggle, which flips it, and read here to mask or
 * reveal the password. The layout is a scrollable column: a logo header, a padded form with email
 * and password fields, a remember-me row with a forgot-password link, a full-width login button,
 * and a centered register prompt at the bottom. While state.loading is true, all three buttons are
 * disabled, but the fields stay editable.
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
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import com.google.android.gms.internal.mlkit_vision_common.zzbr.CrowAuthPrimaryText
import com.google.android.gms.internal.mlkit_vision_common.zzbr.CrowAuthSecondaryText

internal class LoginScreenContent(
    private val state: LoginUiState,
    private val onEmailChange: (String) -> Unit,
    private val onPasswordChange: (String) -> Unit,
    private val onLogin: () -> Unit,
    private val passwordVisible: MutableState<Boolean>,
    private val onRememberChange: (Boolean) -> Unit,
    private val onForgotPassword: () -> Unit,
    private val onRegister: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The whole column scrolls, so the register row at the bottom stays reachable when the
        // content is taller than the available height.
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CrowAuthLogoHeader(
                title = stringResource(R.string.crow_auth_app_name),
                subtitle = stringResource(R.string.auth_subtitle),
            )

            Spacer(Modifier.height(20.dp))

            // Only the form gets the 24dp side padding; the header and the bottom register row
            // keep the full width.
            Column(
                modifier = Modifier
                    .fillMaxWidth()

                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The strings are resolved during composition, so they follow the current locale
                // and configuration.
                val emailLabel = stringResource(R.string.auth_email)
                val emailHint = stringResource(R.string.auth_email_hint)
                val pwdLabel = stringResource(R.string.auth_password)
                val pwdHint = stringResource(R.string.auth_password_hint)

                // The error flag is derived from emailError being non-null, and the same string is
                // the supporting text. Setting emailError back to null clears both the error
                // styling and the message.
                CrowAuthField(
                    label = emailLabel,
                    value = state.email,
                    onValueChange = onEmailChange,
                    placeholder = emailHint,
                    error = state.emailError != null,
                    supportingText = state.emailError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                )

                Spacer(Modifier.height(16.dp))

                // The transformation depends on passwordVisible. When it is false, the text is
                // drawn as dots; a tap on the kind 0 toggle sets it to true, and this field
                // recomposes with VisualTransformation.None. The password error follows the same
                // null rule as the email field.
                CrowAuthField(
                    label = pwdLabel,
                    value = state.password,
                    onValueChange = onPasswordChange,
                    placeholder = pwdHint,
                    error = state.passwordError != null,
                    supportingText = state.passwordError,
                    visualTransformation = if (passwordVisible.value)
                        VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = { PasswordVisibilityToggle(passwordVisible, kind = 0)() },
                )

                // The label's weight of 1f takes up the free width, which pushes the
                // forgot-password button to the end of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The checkbox shows state.rememberEmail and keeps no state of its own. A tap
                    // only shows a change after the caller updates state through onRememberChange.
                    Checkbox(
                        checked = state.rememberEmail,
                        onCheckedChange = onRememberChange,
                        colors = CheckboxDefaults.colors(
                            checkedColor = AccentBlue,
                            uncheckedColor = MaterialTheme.colorScheme.onSurfaceVariant,
                            checkmarkColor = Color.White,
                        ),
                    )
                    CrowAuthPrimaryText(
                        text = stringResource(R.string.auth_remember_me),
                        modifier = Modifier.weight(1f),
                    )
                    // Forgot-password is disabled while loading, so it cannot start a second flow
                    // during a login request.
                    TextButton(
                        onClick = onForgotPassword,
                        enabled = !state.loading,
                        content = ComposableSingletonsLoginScreen.lambda_1,
                    )
                }

                // The login button is disabled while loading, so repeated taps cannot send
                // overlapping login requests.
                Button(
                    onClick = onLogin,
                    enabled = !state.loading,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .height(52.dp),
                    shape = CrowButtonShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AccentBlue,
                    ),
                ) {
                    // Kind 0 casts state to LoginUiState, which always succeeds here. It shows the
                    // spinner only when loading with no progress step.
                    LoginScreenSlot(kind = 0, state = state)(this)
                }
            }

            Spacer(Modifier.height(24.dp))

            // The register prompt is centered, with 32dp bottom padding so it sits clear of the
            // screen edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CrowAuthSecondaryText(text = stringResource(R.string.auth_no_account))
                // Register is disabled during loading, like the other buttons.
                TextButton(
                    onClick = onRegister,
                    enabled = !state.loading,
                    content = ComposableSingletonsLoginScreen.lambda_2,
                )
            }
        }
    }
}
