/*
 * Delegates to CrowProxyDefaults.ensureAutoSelectSelection for this activity, suspending until
 * that call returns.
 */
package com.github.kr328.clash

import com.github.kr328.clash.panel.CrowProxyDefaults

private class ProxyActivityMain2(private val activity: ProxyActivity) {
    suspend operator fun invoke() {
        CrowProxyDefaults.ensureAutoSelectSelection(activity)
    }
}
