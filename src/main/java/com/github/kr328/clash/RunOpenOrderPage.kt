/*
 * Builds the order page address from the panel base URL and opens it through openSettingsUrl.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun runOpenOrderPage(activity: MainActivity, design: CrowMainDesign) {
    // trimEnd removes any trailing slashes, so a base ending in "/" still gives exactly one slash
    // before "#/order".
    val url = activity.panelRepository.panelBaseUrl().trimEnd('/') + "/#/order"
    activity.openSettingsUrl(design, url)
}
