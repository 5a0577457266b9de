/*
 * Runs the password-reset screen. The main loop waits on the activity's events and on requests
 * from ForgotPasswordDesign, then sends each request to a handler. Each handler validates the
 * input, calls AuthRepository on the IO dispatcher and reports back through the design's error,
 * toast and loading setters. Sending a code disables the send button and then runs a 60-second
 * countdown before enabling it again. A successful reset or a back-to-login request finishes the
 * activity. Each handler is awaited inside the select clause, so requests are handled one at a
 * time.
 */
package com.github.kr328.clash

import com.crowvpn.app.R
import com.github.kr328.clash.design.ForgotPasswordDesign
import com.github.kr328.clash.panel.AuthException
import com.github.kr328.clash.panel.AuthRepository
import kotlin.text.Regex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext

class ForgotPasswordActivity : BaseActivity() {

    /**
     * Lazy, so the repository is built on the first send or reset rather than while the activity
     * is being constructed.
     */
    private val authRepository by lazy { AuthRepository(this) }

    override suspend fun main() {
        val design = ForgotPasswordDesign(this)
        setContentDesign(design)

        while (isActive) {
            select<Unit> {
                // Activity events are received and ignored; only design requests lead to work.
                events.onReceive {}
                design.requests.onReceive { request ->
                    when (request) {
                        is ForgotPasswordDesign.Request.SendCode -> {
                            handleSendCode(design, request)
                        }
                        is ForgotPasswordDesign.Request.Reset -> {
                            handleReset(design, request)
                        }
                        ForgotPasswordDesign.Request.BackToLogin -> {
                            finish()
                        }
                    }
                }
            }
        }
    }

    private suspend fun handleSendCode(design: ForgotPasswordDesign, request: ForgotPasswordDesign.Request.SendCode) {
        // Clears errors from the previous attempt so that only this attempt's messages show.
        design.clearErrors()

        val email = request.email.trim()
        if (email.isEmpty()) {
            design.setEmailError(getString(R.string.auth_email_required))
            return
        }

        if (!email.matches(EMAIL_REGEX)) {
            design.setEmailError(getString(R.string.auth_email_invalid))
            return
        }

        // Disabled before the network call so it can't be pressed again while the call runs. It is
        // enabled again on AuthException or when the countdown ends.
        design.setSendCodeEnabled(enabled = false)
        try {
            withContext(Dispatchers.IO) {
                authRepository.sendEmailVerifyViaCloud(email)
            }
            design.setCodeSent()
            design.showToast(R.string.auth_code_sent)

            // Start 60s countdown
            launch {
                startSendCodeCountdown(design)
            }
        } catch (e: AuthException) {
            design.setSendCodeEnabled(enabled = true)
            design.showToast(e.message ?: getString(R.string.auth_send_code_failed))
        }
    }

    /**
     * Shows 60 down to 1 at one-second steps, so the last label reads 1. After about 60 seconds it
     * restores the default label and enables the button.
     */
    private suspend fun startSendCodeCountdown(design: ForgotPasswordDesign) {
        var seconds = 60
        while (seconds > 0) {
            design.setSendCodeEnabled(enabled = false, label = getString(R.string.auth_resend_code, seconds))
            delay(1000)
            seconds--
        }
        design.resetSendCodeLabel()
        design.setSendCodeEnabled(enabled = true)
    }

    private suspend fun handleReset(design: ForgotPasswordDesign, request: ForgotPasswordDesign.Request.Reset) {
        design.clearErrors()

        // Email and code are trimmed, but the passwords stay as typed, so spaces count toward the
        // length and the match check.
        val email = request.email.trim()
        val emailCode = request.emailCode.trim()
        val password = request.password
        val confirmPassword = request.confirmPassword

        // Validation
        if (email.isEmpty()) {
            design.setEmailError(getString(R.string.auth_email_required))
            return
        }

        if (!email.matches(EMAIL_REGEX)) {
            design.setEmailError(getString(R.string.auth_email_invalid))
            return
        }

        if (emailCode.isEmpty()) {
            design.setCodeError(getString(R.string.auth_verification_code_required))
            return
        }

        if (password.isEmpty()) {
            design.setPasswordError(getString(R.string.auth_password_required))
            return
        }

        // Length counts UTF-16 chars, so 7 characters fail and 8 pass.
        if (password.length < 8) {
            design.setPasswordError(getString(R.string.auth_password_too_short))
            return
        }

        if (confirmPassword.isEmpty()) {
            design.setConfirmPasswordError(getString(R.string.auth_confirm_password_required))
            return
        }

        if (password != confirmPassword) {
            design.setConfirmPasswordError(getString(R.string.auth_password_mismatch))
            return
        }

        design.setLoading(true, getString(R.string.auth_resetting_password))
        try {
            withContext(Dispatchers.IO) {
                authRepository.resetPasswordViaCloud(email, emailCode, password)
            }
            design.showToast(R.string.auth_reset_password_success)
            finish()
        } catch (e: AuthException) {
            design.showToast(e.message ?: getString(R.string.auth_reset_password_failed))
        } finally {
            // Runs after success and after AuthException alike, clearing the loading message set
            // before the call.
            design.setLoading(false)
        }
    }

    companion object {
        /**
         * Requires exactly one @, no whitespace, and a dot after the @ with at least one character
         * on each side of it.
         */
        private val EMAIL_REGEX = Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$")
    }
}
