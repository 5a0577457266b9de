/*
 * Keeps the GLOBAL selector pointed at the main group's current node. It acts only in Global
 * tunnel mode and when both GLOBAL and the resolved main group exist.
 */
package com.github.kr328.clash.panel

import android.content.Context
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.util.withClash

object CrowProxyRouting {
    /**
     * Global 模式下把 GLOBAL 组指向主组当前节点；当前节点无效时指向主组本身。
     */
    suspend fun syncGlobalSelector(context: Context) {
        withClash<Unit> {
            if (queryTunnelState().mode != TunnelState.Mode.Global) return@withClash

            val names = CrowProxyGroups.listNames(this)
            if (!CrowProxyGroups.hasGroup(names, "GLOBAL")) return@withClash

            val mainGroup = CrowProxyGroups.resolveMainGroup(names) ?: return@withClash
            if (!CrowProxyGroups.hasGroup(names, mainGroup)) return@withClash

            val uiStore = UiStore(context)
            // The current node is read using the stored sort order. A failing query, an empty
            // name, "?" or a hidden member all count as invalid.
            val nowName = runCatching {
                queryProxyGroup(mainGroup, uiStore.proxySort).now
            }.getOrNull()
                ?.takeIf { it.isNotEmpty() && it != "?" && !ProxyListFilter.isHiddenMember(it) }

            // For example, main group CrowVPN with now "?" points GLOBAL at CrowVPN itself.
            val target = nowName ?: mainGroup
            patchSelector("GLOBAL", target)
        }
    }
}
