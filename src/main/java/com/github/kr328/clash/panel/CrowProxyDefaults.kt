/*
 * Sets the main proxy group's selection through the withClash core connection. A saved,
 * still-listed plain node is restored; otherwise the 自动选择 entry is chosen. Either way, the GLOBAL
 * selector is then re-synced.
 */
package com.github.kr328.clash.panel

import android.content.Context
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.util.withClash

object CrowProxyDefaults {
    /**
     * 主组若有已保存且有效的节点则恢复它；否则选中「自动选择」，存在该组时再刷新测速。
     */
    suspend fun ensureAutoSelectSelection(context: Context) {
        withClash {
            val names = CrowProxyGroups.listNames(this)
            val mainGroup = CrowProxyGroups.resolveMainGroup(names) ?: return@withClash
            if (!CrowProxyGroups.hasGroup(names, mainGroup)) return@withClash
            val group = queryProxyGroup(mainGroup, ProxySort.Default)
            if (group.proxies.isEmpty()) return@withClash
            val hasAuto = group.proxies.any { it.name.equals("自动选择", ignoreCase = true) }
            val hasAutoGroup = CrowProxyGroups.hasGroup(names, "自动选择")
            // With no entry or group named 自动选择 there is no fallback, so nothing changes, even
            // when a saved node exists.
            if (!hasAuto && !hasAutoGroup) return@withClash

            val auto = "自动选择"
            val saved = CrowProxySelection.getSavedSelection(context, mainGroup)
            // A saved name wins only if it is not 自动选择 and matches a non-group member. A saved
            // name that now names a group, or has vanished, falls through to 自动选择.
            if (saved != null && !saved.equals(auto, ignoreCase = true) &&
                group.proxies.any { it.name.equals(saved, ignoreCase = true) && !it.isGroup }
            ) {
                patchSelector(mainGroup, saved)
                CrowProxyRouting.syncGlobalSelector(context)
                return@withClash
            }
            if (!hasAuto && !hasAutoGroup) return@withClash

            patchSelector(mainGroup, auto)
            CrowProxyRouting.syncGlobalSelector(context)
            if (hasAutoGroup) {
                // The URL test is refreshed only when 自动选择 exists as its own group.
                CrowAutoSelect.refreshUrlTest(2)
            }
        }
    }
}
