/*
 * Opens the panel base URL, unchanged, through the activity's openSettingsUrl.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun runOpenPanelUrl(activity: MainActivity, design: CrowMainDesign) {
    activity.openSettingsUrl(design, activity.panelRepository.panelBaseUrl())
}
