/*
 * Resolves proxy group names from the core. Names are fetched once and passed to the lookups,
 * which all compare case-insensitively.
 */
package com.github.kr328.clash.panel

import com.github.kr328.clash.service.remote.IClashManager

internal object CrowProxyGroups {
    private val MAIN_GROUP_ALIASES = setOf("CrowVPN", "CrowMesh")

    /**
     * A failing query yields an empty list, so callers behave as if no groups exist.
     */
    fun listNames(manager: IClashManager): List<String> =
        runCatching { manager.queryProxyGroupNames(false) }.getOrDefault(emptyList())

    fun resolveMainGroup(names: List<String>): String? {
        names.firstOrNull { name -> MAIN_GROUP_ALIASES.any { name.equals(it, ignoreCase = true) } }?.let { return it }
        // Falls back to the first name that is neither 自动选择 nor 故障转移; an empty list gives null.
        return names.firstOrNull {
            !it.equals("自动选择", ignoreCase = true) && !it.equals("故障转移", ignoreCase = true)
        }
    }

    fun hasGroup(names: List<String>, target: String): Boolean =
        names.any { it.equals(target, ignoreCase = true) }
}
