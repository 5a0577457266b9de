/*
 * Renders one of several small pieces of button or section content, chosen by kind, from a state
 * object typed as Any. Each kind casts state to the type it expects, so the caller must pair kind
 * and state correctly; a mismatch throws ClassCastException during composition. The scope argument
 * is accepted but not read.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.screen.checkout.CheckoutContentLambda
import com.github.kr328.clash.design.compose.screen.checkout.PaymentConfirmState
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsSection

internal class LoginScreenSlot(
    private val kind: Int,
    private val state: Any,
) {
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> { // login button content
                val st = state as LoginUiState
                // Text is shown unless the screen is loading with no progress step. For example,
                // loading=true with progressStep=null gives the spinner, while loading=true with a
                // non-null progressStep keeps the label. The spinner is white and 22dp tall to fit
                // inside the button.
                if (!st.loading || st.progressStep != null) {
                    Text(stringResource(R.string.auth_login))
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                }
            }
            // Here state must itself be a composable lambda, and this branch only calls it.
            1 -> { // forwards to the wrapped content
                (state as @Composable () -> Unit)()
            }
            2 -> {
                // An empty sendCodeLabel falls back to the default send-code string. Any non-empty
                // label, such as a countdown text set by the caller, replaces it.
                val st = state as ForgotPasswordUiState
                (if (st.sendCodeLabel.isEmpty()) stringResource(R.string.auth_send_code) else st.sendCodeLabel).let { Text(it) }
            }
            // Same fallback rule as kind 2, read from the register screen's state.
            3 -> {
                val st = state as RegisterUiState
                (if (st.sendCodeLabel.isEmpty()) stringResource(R.string.auth_send_code) else st.sendCodeLabel).let { Text(it) }
            }
            4 -> {
                val st = state as PaymentConfirmState
                // While a payment check runs, a 22dp spinner replaces the confirm-paid label.
                if (st.checkingPayment) {
                    CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.crow_payment_confirm_paid))
                }
            }
            else -> {
                // In the fallback branch, state must be a () -> Unit callback. It is handed to
                // CheckoutContentLambda with kind 3 inside a logs-capture settings section, and a 16dp
                // spacer follows the section.
                @Suppress("UNCHECKED_CAST")
                CrowSettingsSection(stringResource(R.string.crow_logs_capture), null) { CheckoutContentLambda(kind = 3, state as () -> Unit)() }
                androidx.compose.foundation.layout.Spacer(Modifier.height(16.dp))
            }
        }
    }
}
