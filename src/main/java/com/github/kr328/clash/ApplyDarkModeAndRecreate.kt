/*
 * Refreshes the settings UI state, then recreates every tracked activity so the dark mode change
 * applies everywhere.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.util.ApplicationObserver
import kotlinx.coroutines.CoroutineScope

private suspend fun MainActivity.applyDarkModeAndRecreate(design: CrowMainDesign) {
    design.setSettingsState(buildSettingsUiState())
    ApplicationObserver.createdActivities.forEach { it.recreate() }
}

/** The coroutine block the dark-mode picker launches. */
internal fun applyDarkMode1(activity: MainActivity, design: CrowMainDesign): suspend CoroutineScope.() -> Unit =
    { activity.applyDarkModeAndRecreate(design) }
