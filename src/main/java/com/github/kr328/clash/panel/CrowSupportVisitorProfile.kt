/*
 * Immutable set of preformatted strings describing the user, plan and app; humanHoursOpen holds
 * "yes" or "no".
 */
package com.github.kr328.clash.panel

data class CrowSupportVisitorProfile(
    val email: String,
    val displayName: String,
    val planName: String,
    val validityLabel: String,
    val trafficSummary: String,
    val usedTraffic: String,
    val remainingTraffic: String,
    val totalTraffic: String,
    val planStatus: String,
    val appVersion: String,
    val humanHoursOpen: String,
)
