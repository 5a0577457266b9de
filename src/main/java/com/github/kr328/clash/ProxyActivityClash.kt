/*
 * The clash-manager queries in the form the proxy screen makes them: group names by the
 * non-selectable filter, and a group looked up by a name that may be missing, in the stored sort.
 */
package com.github.kr328.clash

import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.service.remote.IClashManager

internal fun IClashManager.queryGroupNames(excludeNotSelectable: Boolean): List<String> =
    queryProxyGroupNames(excludeNotSelectable)

/** Null for a null [name] or a group the engine does not have. */
internal fun IClashManager.queryProxyGroup(name: String?, uiStore: UiStore): ProxyGroup? =
    name?.let { runCatching { queryProxyGroup(it, uiStore.proxySort) }.getOrNull() }
