/*
 * Holds the values the payment confirmation dialog renders, plus its busy flag.
 */
package com.github.kr328.clash.design.compose.screen.checkout

data class PaymentConfirmState(
    val planArtRes: Int?,
    val orderSummary: String,
    val priceLabel: String,
    val pendingHint: String?,
    val checkingPayment: Boolean,
)
