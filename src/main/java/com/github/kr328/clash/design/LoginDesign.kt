/*
 * Holds the login screen's UI state and turns user actions into requests. Compose callbacks
 * rewrite uiState as copies, and button taps send Request values on requests. Loading, progress
 * and field errors come back through suspend setters, which switch to the main dispatcher before
 * writing the state.
 */
package com.github.kr328.clash.design

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import com.github.kr328.clash.LoginActivity
import com.github.kr328.clash.design.compose.ComposeDesign
import com.github.kr328.clash.design.compose.component.CrowLoginProgressStep
import com.github.kr328.clash.design.compose.screen.auth.LoginScreen
import com.github.kr328.clash.design.compose.screen.auth.LoginUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginDesign(
    activity: LoginActivity,
) : ComposeDesign(activity) {
    /**
     * neverEqualPolicy makes every assignment notify readers, even when the new copy equals the
     * old one.
     */
    var uiState: LoginUiState by mutableStateOf(
        LoginUiState(
            email = "",
            password = "",
            rememberEmail = true,
        ),
        neverEqualPolicy(),
    )

    init {
        // Each edit callback replaces the whole state with a copy. The login tap snapshots the
        // current email, password and remember flag into one request.
        bindContent {
            LoginScreen(
                state = uiState,
                onEmailChange = { uiState = uiState.copy(email = it) },
                onPasswordChange = { uiState = uiState.copy(password = it) },
                onRememberEmailChange = { uiState = uiState.copy(rememberEmail = it) },
                onLoginClick = {
                    requests.trySend(
                        Request.Login(
                            email = uiState.email,
                            password = uiState.password,
                            rememberEmail = uiState.rememberEmail,
                        ),
                    )
                },
                onRegisterClick = { requests.trySend(Request.OpenRegister) },
                onForgotPasswordClick = { requests.trySend(Request.OpenForgotPassword) },
            )
        }
    }

    /**
     * Calling setLoading(false, step) stores a null step, whatever step is passed.
     */
    suspend fun setLoading(
        loading: Boolean,
        progressStep: CrowLoginProgressStep? = null,
    ) = withContext(Dispatchers.Main) {
        // The progress step is only kept while loading
        uiState = uiState.copy(
            loading = loading,
            progressStep = if (loading) progressStep else null,
        )
    }

    /**
     * Both errors are cleared in a single state write rather than two.
     */
    suspend fun clearErrors() = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            emailError = null,
            passwordError = null,
        )
    }

    /**
     * Passing null removes the email error. setPasswordError does the same for the password field.
     */
    suspend fun setEmailError(message: String?) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(emailError = message)
    }

    suspend fun setPasswordError(message: String?) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(passwordError = message)
    }

    /**
     * These are the only actions the screen sends: login with its fields, or opening registration
     * or password recovery.
     */
    sealed class Request {
        object OpenRegister : Request()

        object OpenForgotPassword : Request()

        data class Login(
            val email: String,
            val password: String,
            val rememberEmail: Boolean,
        ) : Request()
    }
}
