/*
 * Applies a proxy selection in a fixed order. It patches the selector, syncs the global selector,
 * refreshes the URL test if "自动选择" was chosen, and then reloads that group. Because each step is
 * awaited, the reload starts only after the earlier steps have finished.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.ProxyDesign
import com.github.kr328.clash.design.model.ProxyState
import com.github.kr328.clash.panel.CrowAutoSelect
import com.github.kr328.clash.panel.CrowProxyRouting
import com.github.kr328.clash.util.withClash
import kotlinx.coroutines.sync.Semaphore

internal class ProxyActivityMain323(
    private val activity: ProxyActivity,
    private val request: ProxyDesign.Request,
    private val design: ProxyDesign,
    private val names: List<String>,
    private val states: List<ProxyState>,
    private val unorderedStates: Map<String, ProxyState>,
    private val autoSelectLink: ProxyState,
    private val reloadLock: Semaphore,
    private val mainGroupName: String?,
) {
    suspend operator fun invoke() {
        // The cast throws for any request that is not a Select.
        val selected = request as ProxyDesign.Request.Select
        withClash {
            patchSelector(names[selected.index], selected.name)
        }
        // Runs only after the suspending patch has returned.
        CrowProxyRouting.syncGlobalSelector(activity)
        // Selecting the auto group triggers a fresh URL test before reloading
        if (selected.name == "自动选择") {
            CrowAutoSelect.refreshUrlTest()
        }
        // The group is reloaded at the selected index, so the reload comes after the patch and
        // after any URL test refresh.
        activity.reloadGroup(
            design,
            selected.index,
            names,
            states,
            unorderedStates,
            autoSelectLink,
            reloadLock,
            mainGroupName,
            false,
        )
    }
}
