/*
 * Immutable value for one plan period: a key, a display label and price text.
 */
package com.github.kr328.clash.design.adapter

data class CrowPlanPeriodItem(
    val key: String,
    val label: String,
    val priceLabel: String,
)
