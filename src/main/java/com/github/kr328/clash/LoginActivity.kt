/*
 * Runs the login screen: on start it goes straight to the main screen when a stored session
 * exists, otherwise it prefills the remembered email and serves UI requests until the coroutine is
 * cancelled. A login request is checked locally first, then passed to the repository on the IO
 * dispatcher, and its progress callbacks update the loading step. Success ends in navigateToMain,
 * which replaces the task with the main activity. Auth errors are shown on the password field or
 * as a toast.
 */
package com.github.kr328.clash

import android.content.Intent

import com.crowvpn.app.R
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.design.LoginDesign
import com.github.kr328.clash.design.compose.component.CrowLoginProgressStep
import com.github.kr328.clash.panel.AuthException
import com.github.kr328.clash.panel.AuthRepository
import com.github.kr328.clash.panel.LoginFlowStep

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.selects.select

class LoginActivity : BaseActivity() {
    /**
     * Lazy, so the repository is built on first use inside main rather than during construction.
     */
    private val authRepository by lazy { AuthRepository(this, baseContext) }

    companion object {
        private val EMAIL_REGEX = Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+\$")
    }

    override suspend fun main() {
        val design = LoginDesign(this)
        setContentDesign(design)

        // A user who is already logged in never sees the form, and no subscription refresh is
        // requested.
        val loggedIn = withContext(Dispatchers.IO) {
            authRepository.authStore.isLoggedIn()
        }
        if (loggedIn) {
            navigateToMain(refreshSubscription = false)
            return
        }

        val authStore = authRepository.authStore
        // remember_email defaults to true, so a fresh install reads remembered_email, which falls
        // back to an empty field.
        val rememberedEmail = if (authStore.prefs.getBoolean("remember_email", true)) {
            authStore.prefs.getString("remembered_email", "").orEmpty()
        } else {
            ""
        }

        design.uiState = design.uiState.copy(
            email = rememberedEmail,
            rememberEmail = authRepository.authStore.prefs.getBoolean("remember_email", true)
        )

        // Activity events are received and ignored. handleLogin is awaited inside select, so later
        // requests wait until a login attempt finishes.
        while (isActive) {
            select<Unit> {
                events.onReceive {
                }

                design.requests.onReceive {
                    when (it) {
                        is LoginDesign.Request.Login -> {
                            handleLogin(design, it)
                        }
                        LoginDesign.Request.OpenRegister -> {
                            startActivity(RegisterActivity::class.intent)
                        }
                        LoginDesign.Request.OpenForgotPassword -> {
                            startActivity(ForgotPasswordActivity::class.intent)
                        }
                    }
                }
            }
        }
    }

    private suspend fun handleLogin(design: LoginDesign, request: LoginDesign.Request.Login) {
        design.clearErrors()

        // The email is trimmed before checking and login, but the password is sent exactly as
        // typed.
        val email = request.email.trim()
        if (email.isEmpty()) {
            design.setEmailError(getString(R.string.auth_email_required))
            return
        }
        if (!EMAIL_REGEX.matches(email)) {
            design.setEmailError(getString(R.string.auth_email_invalid))
            return
        }

        val password = request.password
        if (password.isEmpty()) {
            design.setPasswordError(getString(R.string.auth_password_required))
            return
        }

        design.setLoading(true, CrowLoginProgressStep.Endpoints)
        // Once navigation starts, the loading state is not reset afterwards.
        var keepLoadingForNavigation = false
        try {
            val outcome = withContext(Dispatchers.IO) {
                authRepository.authenticateViaCloudPanels(
                    rememberEmailSetting = request.rememberEmail,
                    onProgress = { step ->
                        launch {
                            if (!isFinishing) {
                                val progressStep = when (step) {
                                    LoginFlowStep.Endpoints -> CrowLoginProgressStep.Endpoints
                                    LoginFlowStep.Login -> CrowLoginProgressStep.Login
                                    LoginFlowStep.Subscription -> CrowLoginProgressStep.Subscription
                                }
                                design.setLoading(true, progressStep)
                            }
                        }
                    },
                ) { panelUrl ->
                    panelUrl.login(
                        email = email,
                        password = password,
                    )
                }
            }
            // A failed subscription sync does not block login; the main screen is asked to refresh
            // instead.
            if (!outcome.subscriptionSynced) {
                design.showToast(R.string.auth_subscribe_sync_failed)
            }
            // Set before navigating so that finally leaves the state alone.
            keepLoadingForNavigation = true
            design.setLoading(false, null)
            navigateToMain(refreshSubscription = !outcome.subscriptionSynced)
        } catch (exception: AuthException.InvalidCredentials) {
            // This catch must come before the general AuthException one, or bad credentials would
            // show as a toast instead of a field error.
            design.setPasswordError(
                exception.message ?: getString(R.string.auth_login_failed),
            )
        } catch (exception: AuthException) {
            design.showToast(exception.message ?: getString(R.string.auth_login_failed))
        } finally {
            // Resets only after failures or thrown exceptions, and not while the activity is
            // finishing.
            if (!keepLoadingForNavigation && !isFinishing) {
                design.setLoading(false, null)
            }
        }
    }

    fun navigateToMain(refreshSubscription: Boolean) {
        // CLEAR_TASK together with NEW_TASK drops the login screen from the back stack, so Back
        // cannot return here.
        val intent = MainActivity::class.intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        if (refreshSubscription) {
            intent.putExtra("refresh_subscription", true)
        }
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }
}
