/*
 * Holds a checkout response as an integer type plus optional data text.
 */
package com.github.kr328.clash.panel

data class PanelCheckoutResult(
    val type: Int,
    val data: String?,
)
