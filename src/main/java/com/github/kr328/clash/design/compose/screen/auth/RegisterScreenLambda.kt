/*
 * Adapts a RegisterScreen call to a callable object: the constructor captures the UI state and
 * eight callbacks, and invoke forwards them unchanged and in the same order.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.runtime.Composable

internal class RegisterScreenLambda(
    private val state: RegisterUiState,
    private val onInviteChange: (String) -> Unit,
    private val onEmailChange: (String) -> Unit,
    private val onPasswordChange: (String) -> Unit,
    private val onConfirmPasswordChange: (String) -> Unit,
    private val onCodeChange: (String) -> Unit,
    private val onBack: () -> Unit,
    private val onRegister: () -> Unit,
    private val onSendCode: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        RegisterScreen(
            state,
            onInviteChange,
            onEmailChange,
            onPasswordChange,
            onConfirmPasswordChange,
            onCodeChange,
            onBack,
            onRegister,
            onSendCode,
        )
    }
}
