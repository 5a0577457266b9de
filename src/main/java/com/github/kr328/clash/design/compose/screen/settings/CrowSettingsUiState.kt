package com.github.kr328.clash.design.compose.screen.settings

import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode

/** State shown on the settings screen. */
data class CrowSettingsUiState(
    val email: String,
    val expiryLabel: String,
    val trafficLabel: String,
    val subscribeUrl: String,
    val versionLabel: String,
    val loadingAccount: Boolean,
    val appLocale: AppLocale,
    val darkMode: DarkMode,
    val localeLabel: String,
    val darkModeLabel: String,
)
