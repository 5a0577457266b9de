/*
 * Holds the login screen's state and its six callbacks, and its invoke renders LoginScreen with
 * them, so the screen can be handed around as a single callable object.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.runtime.Composable

internal class LoginScreenLambda(
    private val state: LoginUiState,
    private val onEmailChange: (String) -> Unit,
    private val onPasswordChange: (String) -> Unit,
    private val onRememberChange: (Boolean) -> Unit,
    private val onLogin: () -> Unit,
    private val onForgotPassword: () -> Unit,
    private val onRegister: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The arguments are positional, so their order must match LoginScreen's parameters; three
        // callbacks share the () -> Unit type, and swapping them would still compile.
        LoginScreen(
            state,
            onEmailChange,
            onPasswordChange,
            onRememberChange,
            onLogin,
            onForgotPassword,
            onRegister
        )
    }
}
