/*
 * Carries a plan's display values as ready-made strings, plus a nullable planArtRes resource id.
 */
package com.github.kr328.clash.design.compose.component

data class CrowPlanDetailState(
    val planName: String,
    val planArtRes: Int?,
    val expiryLabel: String,
    val totalTraffic: String,
    val usedTraffic: String,
    val remainingTraffic: String,
    val nextResetLabel: String,
)
