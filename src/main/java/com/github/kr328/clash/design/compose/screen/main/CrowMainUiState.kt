/*
 * Holds everything the main screen draws as one immutable snapshot: tab, connection flags, plan
 * and traffic text, two tab lists, an optional dialog and the settings state.
 */
package com.github.kr328.clash.design.compose.screen.main

import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState

/**
 * No field has a default, so every value must be given, and dialog is null when no dialog is set.
 */
data class CrowMainUiState(
    val selectedTab: CrowMainTab,
    val running: Boolean,
    val planName: String?,
    val trafficSummary: String?,
    val validityLabel: String?,
    val validityDisplay: String?,
    val remainingTraffic: String?,
    val totalTraffic: String?,
    val currentPlanId: Int?,
    val teamAccount: Boolean,
    val selectedServer: String?,
    val ruleMode: Boolean,
    val noticeTab: CrowTabListState,
    val planTab: CrowTabListState,
    val initializing: Boolean,
    val connecting: Boolean,
    val dialog: CrowMainDialog?,
    val settingsRoute: CrowSettingsRoute,
    val settingsState: CrowSettingsUiState,
) {
    /** The names MainActivityUiAction reads the connection flags under. */
    val clashRunning get() = running
    val isConnecting get() = connecting
}
