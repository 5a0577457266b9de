/*
 * Value holder pairing a payment option's numeric id with its display name.
 */
package com.github.kr328.clash.design.compose.screen.checkout

data class CheckoutPaymentOption(
    val id: Int,
    val name: String,
)
