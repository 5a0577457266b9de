/*
 * Lays out the whole checkout screen inside a box that fills the available space. The box shows
 * either the loaded content or a loading scaffold, and a payment confirmation dialog on top when
 * the state holds one. All callbacks are passed straight through to those children.
 */
package com.github.kr328.clash.design.compose.screen.checkout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.mlkit_vision_common.zzhy.PaymentConfirmDialog

internal class PlanCheckoutBoxContent(
    private val state: PlanCheckoutUiState,
    private val selectedPeriod: CheckoutPeriodOption?,
    private val totalPrice: String,
    private val onBack: () -> Unit,
    private val onPeriodSelected: (Int) -> Unit,
    private val onPaymentSelected: (Int) -> Unit,
    private val onPay: () -> Unit,
    private val onDismissPaymentConfirm: () -> Unit,
    private val onPaymentConfirmPaid: () -> Unit,
    private val onPaymentConfirmFailed: () -> Unit,
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        val onBack = this.onBack
        Box(Modifier.fillMaxSize()) {
            // While isLoading is true, only the loading scaffold shows, so the period, payment and
            // pay callbacks cannot fire.
            if (!state.isLoading) {
                CheckoutContent(
                    state,
                    selectedPeriod,
                    totalPrice,
                    onBack,
                    onPeriodSelected,
                    onPaymentSelected,
                    onPay,
                )
            } else {
                CheckoutLoadingScaffold(onBack)
            }
            // The value is read once into a local so the null check smart-casts it for the dialog
            // call.
            val paymentConfirm = state.paymentConfirm
            if (paymentConfirm != null) {
                // The dialog is drawn after the content in the same Box, so it appears above
                // whichever branch was rendered, loading or loaded.
                PaymentConfirmDialog(
                    paymentConfirm,
                    onDismissPaymentConfirm,
                    onPaymentConfirmPaid,
                    onPaymentConfirmFailed,
                )
            }
        }
    }
}
