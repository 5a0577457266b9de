/*
 * Handles a Reload request by passing its group index to activity.reloadGroup, along with the
 * shared group names, ordered and name-keyed states, auto-select link state, reload semaphore and
 * main group name.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.ProxyDesign
import com.github.kr328.clash.design.model.ProxyState
import kotlinx.coroutines.sync.Semaphore

private class ProxyActivityMain322(
    private val activity: ProxyActivity,
    private val design: ProxyDesign,
    private val request: ProxyDesign.Request,
    private val names: List<String>,
    private val states: List<ProxyState>,
    private val unorderedStates: Map<String, ProxyState>,
    private val autoSelectLink: ProxyState,
    private val reloadLock: Semaphore,
    private val mainGroupName: String?,
) {
    suspend operator fun invoke() {
        activity.reloadGroup(
            design,
            (request as ProxyDesign.Request.Reload).index,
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
