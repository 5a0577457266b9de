/*
 * Builds the label for the home server button. It asks the core for the main proxy group and that
 * group's current selection, then localizes the result. A missing main group, a null result from
 * withClashOrNull, or any thrown exception gives the generic select-server string instead.
 */
package com.github.kr328.clash

import com.crowvpn.app.R
import com.github.kr328.clash.design.util.CrowPanelI18n
import com.github.kr328.clash.panel.CrowProxyGroups
import com.github.kr328.clash.panel.CrowProxySelection
import com.github.kr328.clash.util.withClashOrNull

/**
 * Falls back to the "select server" label when the core is unreachable or fails.
 */
internal suspend fun MainActivity.resolveSelectedServerName(): String {
    return runCatching {
        withClashOrNull(12000L) {
            // If no group name resolves as the main one, the lambda returns the fallback label
            // early.
            val groupName =
                CrowProxyGroups.resolveMainGroup(CrowProxyGroups.listNames(this))
                    ?: return@withClashOrNull getString(R.string.crow_select_server)
            // Group members are queried in the user's stored proxy sort order from uiStore.
            val group = queryProxyGroup(groupName, uiStore.proxySort)
            CrowPanelI18n.localizeProxyName(
                this@resolveSelectedServerName,
                CrowProxySelection.resolveHomeServerLabel(this@resolveSelectedServerName, groupName, group),
            )
        }
    }.getOrNull() ?: getString(R.string.crow_select_server)
}
