/*
 * Keeps the registration form as one Compose state value and turns user actions into Request
 * messages. Text edits replace the state directly, while send-code, register and back are queued
 * on requests for a consumer. The suspend setters let that consumer push errors, send-code button
 * state and loading status back onto the main dispatcher.
 */
package com.github.kr328.clash.design

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import com.github.kr328.clash.RegisterActivity
import com.github.kr328.clash.design.compose.ComposeDesign
import com.github.kr328.clash.design.compose.screen.auth.RegisterScreen
import com.github.kr328.clash.design.compose.screen.auth.RegisterUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterDesign(context: RegisterActivity) : ComposeDesign(context) {

    /**
     * neverEqualPolicy makes every assignment count as a change, so recomposition runs even when
     * the copied state equals the old one.
     */
    var uiState by mutableStateOf(
        RegisterUiState(
            email = "",
            password = "",
            confirmPassword = "",
            code = "",
            inviteCode = "",
            emailError = null,
            codeError = null,
            passwordError = null,
            confirmPasswordError = null,
            sendCodeLabel = "",
            sendCodeEnabled = true,
            loading = false,
            loadingMessage = "",
        ),
        neverEqualPolicy(),
    )

    sealed class Request {
        data class SendCode(val email: String) : Request()
        data class Register(
            val email: String,
            val password: String,
            val confirmPassword: String,
            val emailCode: String,
            val inviteCode: String,
        ) : Request()
        object BackToLogin : Request()
    }

    init {
        bindContent {
            // Callbacks read uiState when they fire, so Register carries the fields as typed at
            // tap time, and trySend never suspends the UI.
            RegisterScreen(
                uiState = uiState,
                onEmailChange = { uiState = uiState.copy(email = it) },
                onPasswordChange = { uiState = uiState.copy(password = it) },
                onConfirmPasswordChange = { uiState = uiState.copy(confirmPassword = it) },
                onCodeChange = { uiState = uiState.copy(code = it) },
                onInviteCodeChange = { uiState = uiState.copy(inviteCode = it) },
                onSendCode = { requests.trySend(Request.SendCode(uiState.email)) },
                onRegister = {
                    requests.trySend(Request.Register(uiState.email, uiState.password, uiState.confirmPassword, uiState.code, uiState.inviteCode))
                },
                onBack = { requests.trySend(Request.BackToLogin) },
            )
        }
    }

    /**
     * Each setter does its read-copy-write of uiState on the main dispatcher, the same thread as
     * the UI callbacks, so updates don't interleave.
     */
    suspend fun setPasswordError(error: String?) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(passwordError = error)
    }

    suspend fun setConfirmPasswordError(error: String?) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(confirmPasswordError = error)
    }

    suspend fun setCodeError(error: String?) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(codeError = error)
    }

    suspend fun setEmailError(error: String?) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(emailError = error)
    }

    /**
     * A null label keeps the current one: after setSendCodeEnabled(false, "60"), a later
     * setSendCodeEnabled(true) still shows "60" until resetSendCodeLabel clears it.
     */
    suspend fun setSendCodeEnabled(enabled: Boolean, label: String? = null) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            sendCodeEnabled = enabled,
            sendCodeLabel = label ?: uiState.sendCodeLabel,
        )
    }

    /**
     * A null message keeps the previous loadingMessage, so setLoading(false) leaves the old text
     * in the state.
     */
    suspend fun setLoading(loading: Boolean, message: String? = null) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            loading = loading,
            loadingMessage = message ?: uiState.loadingMessage,
        )
    }

    suspend fun resetSendCodeLabel() = withContext(Dispatchers.Main) {
        uiState = uiState.copy(sendCodeLabel = "")
    }

    /**
     * Only the four field errors are reset; the input, loading and send-code state stay unchanged.
     */
    suspend fun clearErrors() = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            emailError = null,
            passwordError = null,
            confirmPasswordError = null,
            codeError = null,
        )
    }
}
