/*
 * Fetches the proxy group names from the manager, passing true to queryProxyGroupNames.
 */
package com.github.kr328.clash

import com.github.kr328.clash.service.remote.IClashManager

private class ProxyActivityLoadCrowProxyGroupNames2 {
    suspend operator fun invoke(manager: IClashManager) =
        manager.queryProxyGroupNames(true)
}
