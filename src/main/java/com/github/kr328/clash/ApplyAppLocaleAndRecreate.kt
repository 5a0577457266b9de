/*
 * Refreshes the settings UI state, then recreates every activity ApplicationObserver tracks so the
 * new locale applies.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.util.ApplicationObserver
import kotlinx.coroutines.CoroutineScope

private suspend fun MainActivity.applyAppLocaleAndRecreate(design: CrowMainDesign) {
    design.setSettingsState(buildSettingsUiState())
    ApplicationObserver.createdActivities.forEach { it.recreate() }
}

/** The coroutine block the locale picker launches. */
internal fun applyAppLocale1(activity: MainActivity, design: CrowMainDesign): suspend CoroutineScope.() -> Unit =
    { activity.applyAppLocaleAndRecreate(design) }
