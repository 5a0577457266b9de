/*
 * Opens a fixed terms address, not one derived from the panel base URL.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun runOpenTermsPage(activity: MainActivity, design: CrowMainDesign) {
    activity.openSettingsUrl(design, "https://vpn-provider.example/terms")
}
