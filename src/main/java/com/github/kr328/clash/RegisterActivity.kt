/*
 * Runs the sign-up screen. The activity waits on RegisterDesign requests and handles each one
 * through validation, an AuthRepository call on the IO dispatcher, and UI feedback. Sending a code
 * disables the button and then runs a 60-second countdown. A successful registration replaces the
 * task with MainActivity. Both paths share the lazily created AuthRepository and EMAIL_REGEX, and
 * they report problems through per-field errors or toasts.
 */
package com.github.kr328.clash

import android.content.Intent
import com.crowvpn.app.R
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.design.RegisterDesign
import com.github.kr328.clash.panel.AuthException
import com.github.kr328.clash.panel.AuthRepository
import com.github.kr328.clash.panel.LoginFlowStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext

class RegisterActivity : BaseActivity() {

    /**
     * Built on first use, so the repository is only obtained with this activity as context when a
     * request actually needs it.
     */
    private val authRepository: AuthRepository by lazy {
        AuthRepository.getInstance(this)
    }

    override suspend fun main() {
        val design = RegisterDesign(this)
        setContentDesign(design)

        // Each request is handled inside the select clause, so the loop takes no new request until
        // the current handler returns. The countdown after a code is sent runs beside the loop.
        while (isActive) {
            select {
                // Activity events are received only to drain them, and nothing is done with them.
                events.onReceive { }
                design.requests.onReceive {
                    when (it) {
                        RegisterDesign.Request.BackToLogin -> finish()
                        is RegisterDesign.Request.SendCode -> handleSendCode(design, it)
                        is RegisterDesign.Request.Register -> handleRegister(design, it)
                    }
                }
            }
        }
    }

    private suspend fun handleSendCode(design: RegisterDesign, request: RegisterDesign.Request.SendCode) {
        design.clearErrors()

        val email = request.email.trim()

        if (email.isEmpty()) {
            design.setEmailError(getString(R.string.auth_email_required))
            return
        }

        if (!EMAIL_REGEX.matches(email)) {
            design.setEmailError(getString(R.string.auth_email_invalid))
            return
        }

        // The button is disabled before the network call so the same address cannot be submitted
        // twice while the call is in flight. Only an AuthException turns it back on.
        design.setSendCodeEnabled(enabled = false)

        try {
            withContext(Dispatchers.IO) {
                authRepository.sendEmailVerifyViaCloud(email)
            }
            design.showToast(R.string.auth_code_sent)
            launch {
                startSendCodeCountdown(design)
            }
        } catch (e: AuthException) {
            design.setSendCodeEnabled(enabled = true)
            design.showToast(e.message ?: getString(R.string.auth_send_code_failed))
        }
    }

    // Keeps the send-code button disabled for 60 seconds, showing the remaining time.
    suspend fun startSendCodeCountdown(design: RegisterDesign) {
        val seconds = 60
        // With seconds = 60 the label shows 60, 59, … 1 at one-second steps, so the button is
        // available again after about a minute.
        for (i in seconds downTo 1) {
            design.setSendCodeEnabled(
                label = getString(R.string.auth_resend_code, i),
                enabled = false,
            )
            delay(1000)
        }
        design.resetSendCodeLabel()
        design.setSendCodeEnabled(enabled = true)
    }

    private suspend fun handleRegister(design: RegisterDesign, request: RegisterDesign.Request.Register) {
        design.clearErrors()

        // The email and code are trimmed but the passwords are not, so spaces count toward the
        // length and matching checks.
        val email = request.email.trim()
        val emailCode = request.emailCode.trim()

        // The checks run in a fixed order and stop at the first failure. Only one field error is
        // shown at a time, since clearErrors wiped the rest.
        if (email.isEmpty()) {
            design.setEmailError(getString(R.string.auth_email_required))
            return
        }
        if (!EMAIL_REGEX.matches(email)) {
            design.setEmailError(getString(R.string.auth_email_invalid))
            return
        }

        if (emailCode.isEmpty()) {
            design.setCodeError(getString(R.string.auth_verification_code_required))
            return
        }

        if (request.password.isEmpty()) {
            design.setPasswordError(getString(R.string.auth_password_required))
            return
        }

        // The length check counts characters, so a 7-character password is rejected and an
        // 8-character one passes.
        if (request.password.length < 8) {
            design.setPasswordError(getString(R.string.auth_password_too_short))
            return
        }

        if (request.confirmPassword.isEmpty()) {
            design.setConfirmPasswordError(getString(R.string.auth_confirm_password_required))
            return
        }

        if (request.password != request.confirmPassword) {
            design.setConfirmPasswordError(getString(R.string.auth_password_mismatch))
            return
        }

        design.setLoading(true, getString(R.string.auth_signing_in))

        try {
            val result = withContext(Dispatchers.IO) {
                // A blank or whitespace-only invite code is sent as null instead of an empty
                // string.
                val inviteCode = request.inviteCode.trim().ifEmpty { null }

                authRepository.register(
                    email = email,
                    password = request.password,
                    emailCode = emailCode,
                    inviteCode = inviteCode,
                    onProgress = { step ->
                        launch {
                            val msg = when (step) {
                                LoginFlowStep.Endpoints -> getString(R.string.auth_progress_endpoints)
                                LoginFlowStep.Login -> getString(R.string.auth_signing_in)
                                LoginFlowStep.Subscription -> getString(R.string.auth_importing_subscription)
                            }
                            design.setLoading(true, msg)
                        }
                    },
                )
            }

            if (!result.subscriptionSynced) {
                design.showToast(R.string.auth_subscribe_sync_failed)
            }

            val intent = MainActivity::class.intent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The extra is set only when the sync failed, which pairs with the toast shown just
            // above.
            if (!result.subscriptionSynced) {
                intent.putExtra("refresh_subscription", true)
            }

            startActivity(intent)
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
            finish()
        } catch (e: AuthException) {
            design.showToast(e.message ?: getString(R.string.auth_register_failed))
        } finally {
            // This runs on success, on an AuthException and on any other exception, so the loading
            // overlay is always removed.
            design.setLoading(false, null)
        }
    }

    companion object {
        private val EMAIL_REGEX = "^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$".toRegex()
    }
}
