/*
 * Immutable value for one panel list entry, carrying text, an optional image and HTML, and plan
 * details.
 */
package com.github.kr328.clash.design.adapter

import androidx.annotation.DrawableRes

/**
 * Only htmlContent has no default, so every caller must pass it, even as null.
 */
data class CrowPanelListItem(
    val id: String,
    val title: String,
    val subtitle: String = "",
    @DrawableRes
    val imageRes: Int? = null,
    val htmlContent: String?,
    val publishedAtLabel: String? = null,
    val planPeriods: List<CrowPlanPeriodItem> = emptyList(),
    val planTransferEnableGb: Long = 0L,
    val planDeviceLimit: Int = 0,
    val planValidityDays: Int? = null,
)
