/*
 * Bundles everything the plan checkout screen shows into one immutable snapshot, with
 * paymentConfirm holding the confirmation card's state when non-null.
 */
package com.github.kr328.clash.design.compose.screen.checkout

data class PlanCheckoutUiState(
    val isLoading: Boolean,
    val planTitle: String,
    val planArtRes: Int?,
    val featureLines: List<String>,
    val periodOptions: List<CheckoutPeriodOption>,
    val selectedPeriodIndex: Int,
    val paymentOptions: List<CheckoutPaymentOption>,
    val selectedPaymentIndex: Int,
    val payEnabled: Boolean,
    val paymentConfirm: PaymentConfirmState?,
)
