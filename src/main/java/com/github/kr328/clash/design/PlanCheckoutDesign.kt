/*
 * Holds the checkout screen's state in one Compose state value and turns user taps into Request
 * values for the owning activity. The screen reads uiState and sends Back, Pay and the
 * payment-confirm actions through requests, while period and payment choices are changed here
 * without a request. The activity drives the screen through the suspend setters, each of which
 * switches to the main thread and replaces uiState with a modified copy. applyCheckoutContent ends
 * the initial loading state, and showPaymentConfirm must run before the hint and checking setters,
 * which do nothing while no confirm dialog is open.
 */
package com.github.kr328.clash.design

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue

import com.github.kr328.clash.PlanCheckoutActivity
import com.github.kr328.clash.design.compose.ComposeDesign
import com.github.kr328.clash.design.compose.screen.checkout.CheckoutPaymentOption
import com.github.kr328.clash.design.compose.screen.checkout.CheckoutPeriodOption
import com.github.kr328.clash.design.compose.screen.checkout.PaymentConfirmState
import com.github.kr328.clash.design.compose.screen.checkout.PlanCheckoutUiState
import com.google.android.gms.internal.mlkit_vision_common.zzhz.PlanCheckoutScreen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlanCheckoutDesign(activity: PlanCheckoutActivity) : ComposeDesign(activity) {
    enum class Request {
        Back,
        Pay,
        DismissPaymentConfirm,
        PaymentConfirmPaid,
        PaymentConfirmFailed,
    }

    data class PeriodOption(
        val key: String,
        val label: String,
        val priceLabel: String,
    )

    /**
     * neverEqualPolicy makes every assignment trigger recomposition, even when the new copy equals
     * the old one; the screen starts loading with empty lists and both indexes at 0.
     */
    var uiState by mutableStateOf(
        PlanCheckoutUiState(
            isLoading = true,
            planTitle = "",
            planArtRes = null,
            featureLines = emptyList(),
            periodOptions = emptyList(),
            selectedPeriodIndex = 0,
            paymentOptions = emptyList(),
            selectedPaymentIndex = 0,
            payEnabled = true,
            paymentConfirm = null,
        ),
        neverEqualPolicy(),
    )
        private set

    init {
        bindContent {
            ClashThemeRoot {
                PlanCheckoutScreen(
                    state = uiState,
                    onBack = { requests.trySend(Request.Back) },
                    onSelectPeriod = { uiState = uiState.copy(selectedPeriodIndex = it) },
                    onSelectPayment = { uiState = uiState.copy(selectedPaymentIndex = it) },
                    onPay = { requests.trySend(Request.Pay) },
                    onPaymentConfirmDismiss = { requests.trySend(Request.DismissPaymentConfirm) },
                    onPaymentConfirmPaid = { requests.trySend(Request.PaymentConfirmPaid) },
                    onPaymentConfirmFailed = { requests.trySend(Request.PaymentConfirmFailed) },
                )
            }
        }
    }

    suspend fun applyCheckoutContent(
        planTitle: String,
        planArtRes: Int?,
        featureLines: List<String>,
        periodOptions: List<PeriodOption>,
        selectedPeriodIndex: Int,
        paymentOptions: List<CheckoutPaymentOption>,
        payEnabled: Boolean,
    ) = withContext(Dispatchers.Main) {
        uiState =
            uiState.copy(
                isLoading = false,
                planTitle = planTitle,
                planArtRes = planArtRes,
                featureLines = featureLines,
                periodOptions = periodOptions.map { CheckoutPeriodOption(it.key, it.label, it.priceLabel) },
                selectedPeriodIndex = selectedPeriodIndex.coerceIn(0, (periodOptions.size - 1).coerceAtLeast(0)),
                paymentOptions = paymentOptions,
                selectedPaymentIndex = 0,
                payEnabled = payEnabled,
            )
    }

    suspend fun setLoading(loading: Boolean) =
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(isLoading = loading)
        }

    suspend fun setPayEnabled(enabled: Boolean) =
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(payEnabled = enabled)
        }

    suspend fun showPaymentConfirm(
        planArtRes: Int?,
        orderSummary: String,
        priceLabel: String,
    ) = withContext(Dispatchers.Main) {
        uiState =
            uiState.copy(
                paymentConfirm =
                    PaymentConfirmState(
                        planArtRes = planArtRes,
                        orderSummary = orderSummary,
                        priceLabel = priceLabel,
                        pendingHint = null,
                        checkingPayment = false,
                    ),
            )
    }

    suspend fun setPaymentPendingHint(hint: String) =
        withContext(Dispatchers.Main) {
            // Returns without change when no confirm dialog is shown, so a late hint cannot reopen
            // it.
            val cur = uiState.paymentConfirm ?: return@withContext
            uiState = uiState.copy(paymentConfirm = cur.copy(pendingHint = hint))
        }

    suspend fun setPaymentChecking(checking: Boolean) =
        withContext(Dispatchers.Main) {
            val cur = uiState.paymentConfirm ?: return@withContext
            uiState = uiState.copy(paymentConfirm = cur.copy(checkingPayment = checking))
        }

    suspend fun dismissPaymentConfirm() =
        withContext(Dispatchers.Main) {
            // Setting null closes the dialog and drops its hint and checking flag, so the next
            // showPaymentConfirm starts fresh.
            uiState = uiState.copy(paymentConfirm = null)
        }
}
