/*
 * Opens a fixed privacy address, not one derived from the panel base URL.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun runOpenPrivacyPage(activity: MainActivity, design: CrowMainDesign) {
    activity.openSettingsUrl(design, "https://vpn-provider.example/privacy")
}
