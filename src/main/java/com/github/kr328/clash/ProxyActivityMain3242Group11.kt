/*
 * Queries the group named at index, using the activity's current proxy sort; an index outside
 * names throws.
 */
package com.github.kr328.clash

import com.github.kr328.clash.service.remote.IClashManager

private class ProxyActivityMain3242Group11(
    private val activity: ProxyActivity,
    private val names: List<String>,
    private val index: Int,
) {
    suspend operator fun invoke(it: IClashManager) =
        it.queryProxyGroup(names[index], activity.uiStore.proxySort)
}
