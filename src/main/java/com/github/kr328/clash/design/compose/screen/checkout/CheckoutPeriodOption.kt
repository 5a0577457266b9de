/*
 * Value holder pairing a period's string key with its label and price text.
 */
package com.github.kr328.clash.design.compose.screen.checkout

data class CheckoutPeriodOption(
    val key: String,
    val label: String,
    val priceLabel: String,
)
