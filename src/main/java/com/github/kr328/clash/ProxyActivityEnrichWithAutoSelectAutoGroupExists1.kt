/*
 * Reports whether the "自动选择" group can be queried with the current proxy sort; an exception or a
 * null result both yield false.
 */
package com.github.kr328.clash

import com.github.kr328.clash.service.remote.IClashManager

private class ProxyActivityEnrichWithAutoSelectAutoGroupExists1(
    private val activity: ProxyActivity,
) {
    suspend operator fun invoke(manager: IClashManager): Boolean {
        return runCatching { manager.queryProxyGroup("自动选择", activity.uiStore.proxySort) }.getOrNull() != null
    }
}
