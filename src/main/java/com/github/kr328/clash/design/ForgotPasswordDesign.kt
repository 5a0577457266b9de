/*
 * Holds the state of a password-reset form and turns user actions into requests. Field edits
 * update uiState directly from the screen callbacks. The send-code, reset and back-to-login
 * actions are posted as Request values through requests. Feedback comes back through the suspend
 * setters: each one switches to the main dispatcher and replaces uiState with an edited copy.
 * Error messages stay set until clearErrors resets them together.
 */
package com.github.kr328.clash.design

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import com.github.kr328.clash.ForgotPasswordActivity
import com.github.kr328.clash.design.compose.ComposeDesign
import com.github.kr328.clash.design.compose.screen.auth.ForgotPasswordUiState
import com.google.android.gms.internal.mlkit_vision_common.zzhv.ForgotPasswordScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForgotPasswordDesign(context: ForgotPasswordActivity) : ComposeDesign(context) {
    /**
     * Reset carries a snapshot of all four form fields as they were when the reset action fired.
     */
    sealed class Request {
        data class SendCode(val email: String) : Request()
        data class Reset(
            val email: String,
            val emailCode: String,
            val password: String,
            val confirmPassword: String,
        ) : Request()
        object BackToLogin : Request()
    }

    /**
     * neverEqualPolicy makes every assignment count as a change, even when the copy equals the old
     * state, so each write triggers recomposition.
     */
    var uiState by mutableStateOf(
        ForgotPasswordUiState(
            email = "",
            code = "",
            password = "",
            confirmPassword = "",
            codeSent = false,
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
        /**
         * Only this class replaces the state, either from the screen callbacks or from the setters
         * below.
         */
        private set

    init {
        bindContent {
            // Text edits stay local and are never sent as requests. trySend does not suspend, so
            // it can be called from a plain click callback.
            ForgotPasswordScreen(
                uiState = uiState,
                onEmailChange = { value -> uiState = uiState.copy(email = value) },
                onCodeChange = { value -> uiState = uiState.copy(code = value) },
                onPasswordChange = { value -> uiState = uiState.copy(password = value) },
                onConfirmPasswordChange = { value -> uiState = uiState.copy(confirmPassword = value) },
                onSendCode = {
                    requests.trySend(Request.SendCode(uiState.email))
                },
                onReset = {
                    requests.trySend(
                        Request.Reset(
                            email = uiState.email,
                            emailCode = uiState.code,
                            password = uiState.password,
                            confirmPassword = uiState.confirmPassword,
                        ),
                    )
                },
                onBackToLogin = {
                    requests.trySend(Request.BackToLogin)
                },
            )
        }
    }

    /**
     * A null message keeps the stored loadingMessage. For example, setLoading(false) after
     * setLoading(true, "Sending") leaves "Sending" in place while isLoading is false.
     */
    suspend fun setLoading(loading: Boolean, message: String? = null) {
        // Running on Main keeps this read-copy-write on the same thread as the screen callbacks,
        // so the two cannot overwrite each other's copies.
        withContext(Dispatchers.Main) {
            uiState =
                uiState.copy(
                    loading = loading,
                    loadingMessage = message ?: uiState.loadingMessage,
                )
        }
    }

    /**
     * A null label keeps the current sendCodeLabel, so the button can be toggled without changing
     * its text.
     */
    suspend fun setSendCodeEnabled(enabled: Boolean, label: String? = null) {
        withContext(Dispatchers.Main) {
            uiState =
                uiState.copy(
                    sendCodeLabel = label ?: uiState.sendCodeLabel,
                    sendCodeEnabled = enabled,
                )
        }
    }

    /**
     * Only the label is cleared, and sendCodeEnabled keeps its current value.
     */
    suspend fun resetSendCodeLabel() {
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(sendCodeLabel = "")
        }
    }

    /**
     * Nothing in this class sets codeSent back to false.
     */
    suspend fun setCodeSent() {
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(codeSent = true)
        }
    }

    /**
     * Each error setter changes one field and leaves the other three errors untouched.
     */
    suspend fun setEmailError(message: String) {
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(emailError = message)
        }
    }

    suspend fun setCodeError(message: String) {
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(codeError = message)
        }
    }

    suspend fun setPasswordError(message: String) {
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(passwordError = message)
        }
    }

    suspend fun setConfirmPasswordError(message: String) {
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(confirmPasswordError = message)
        }
    }

    /**
     * All four errors return to null at once, so messages from an earlier attempt do not remain
     * beside new ones.
     */
    suspend fun clearErrors() {
        withContext(Dispatchers.Main) {
            uiState =
                uiState.copy(
                    emailError = null,
                    codeError = null,
                    passwordError = null,
                    confirmPasswordError = null,
                )
        }
    }
}
