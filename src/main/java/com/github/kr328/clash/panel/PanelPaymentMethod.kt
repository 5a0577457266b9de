/*
 * A payment method the panel offers at checkout.
 */
package com.github.kr328.clash.panel

data class PanelPaymentMethod(
    val id: Int,
    val name: String,
)
