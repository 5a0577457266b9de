/*
 * Runs a latency test for one proxy group. It marks the group as testing in the design and asks
 * Clash to health-check it. It then tries to redraw the group through the activity's reload up to
 * eight times, 250 ms apart. If no reload succeeds, it queries the group directly under the reload
 * lock and pushes its visible members to the design. The finally block always clears the testing
 * state, even when an exception or cancellation interrupts the test.
 */
package com.github.kr328.clash

import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.design.ProxyDesign
import com.github.kr328.clash.design.model.ProxyState
import com.github.kr328.clash.panel.CrowProxySelection
import com.github.kr328.clash.panel.ProxyListFilter
import com.github.kr328.clash.util.withClash

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class UrlTestJob(
    private val activity: ProxyActivity,
    private val request: ProxyDesign.Request,
    private val design: ProxyDesign,
    private val autoSelectLink: ProxyState,
    private val mainGroupName: String,
    private val names: List<String>,
    private val states: List<ProxyState>,
    private val unorderedStates: Map<String, ProxyState>,
    private val reloadLock: Semaphore,
) {
    suspend operator fun invoke() {
        // The cast runs before the try, so if it fails, finishUrlTest is never reached.
        val group = (request as ProxyDesign.Request.UrlTest).index

        try {
            design.beginLatencyTest(group)

            withClash {
                healthCheck(names[group])
            }

            // With retry starting at 8, the post-decrement check allows exactly eight attempts.
            // The delay also follows the last failure, adding up to about two seconds in all.
            var retry = 8
            var withLatency = true

            // Retry the reload a few times; fall back to a direct query if it never succeeds
            while (retry-- > 0) {
                val success = activity.reloadGroup(
                    design,
                    group,
                    names,
                    states,
                    unorderedStates,
                    autoSelectLink,
                    reloadLock,
                    mainGroupName,
                    true,
                )

                if (success) {
                    withLatency = false
                    break
                }
                delay(250)
            }

            if (withLatency) {
                var proxyGroup: ProxyGroup? = null

                // Holding the same semaphore that reloadGroup receives keeps this query from
                // interleaving with a reload.
                reloadLock.withPermit {
                    proxyGroup = withClash {
                        queryGroup(names[group])
                    }
                }

                proxyGroup?.let {
                    if (it.proxies.isNotEmpty()) {
                        val proxies = ArrayList<Proxy>()
                        it.proxies.forEach {
                            // Hidden members are left out of the displayed list, but the whole
                            // group is still passed to resolveUiSelectedName.
                            if (!ProxyListFilter.isHiddenMember(it.name)) {
                                proxies.add(it)
                            }
                        }

                        states[group].now =
                            CrowProxySelection.resolveUiSelectedName(activity, names[group], it)
                        activity.refreshAutoSelectLink(autoSelectLink, it.now)

                        // Only a group whose type is exactly "Selector" is flagged this way for
                        // updateGroup.
                        val type = it.type == "Selector"

                        design.updateGroup(
                            group,
                            proxies,
                            type,
                            states[group],
                            unorderedStates,
                            true,
                        )
                    }
                }
            }
        } finally {
            design.finishUrlTest(group)
        }
    }
}
