/*
 * Adapts a RegisterScreen call to the Function2<Composer, Int, Unit> shape: the constructor
 * captures the UI state and eight callbacks, and invoke forwards them unchanged and in the same
 * order, together with the composer.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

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
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The forwarded flags always come from updateChangedFlags(1); the changed argument passed
        // to invoke is not read.
        val changedFlags = updateChangedFlags(1)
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
            composer,
            changedFlags,
        )
    }
}
