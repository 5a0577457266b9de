/*
 * Shows the Clash proxy groups and their members, and keeps them current as core events and user
 * requests arrive. main loads the group names, gives each group its own ProxyState and adds one
 * shared state under "自动选择", then loops over two channels: core events and design requests. Every
 * reload goes through reloadGroup. It queries the group while holding a semaphore permit, drops
 * hidden members, adds or pins the "自动选择" entry, resolves the current selection and hands the list
 * to the design. Select requests and URL tests first change the core, then refresh the whole group
 * or only the tested proxy.
 */
package com.github.kr328.clash

import com.crowvpn.app.R
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.design.ProxyDesign
import com.github.kr328.clash.design.model.ProxyState
import com.github.kr328.clash.design.util.CrowPanelI18n
import com.github.kr328.clash.panel.CrowProxyGroups
import com.github.kr328.clash.panel.CrowProxySelection
import com.github.kr328.clash.panel.ProxyListFilter
import com.github.kr328.clash.util.withClash
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class ProxyActivity : BaseActivity() {
    /** 自动选择永远固定在列表第一位 */
    private fun pinAutoSelectFirst(list: List<Proxy>): List<Proxy> {
        // Keeps every entry with this name, duplicates included, and moves them to the front while
        // the rest keep their order, e.g. [A, 自动选择, B] becomes [自动选择, A, B].
        val autoSelect = list.filter { it.name == "自动选择" }
        // The input list is returned as is when nothing matches.
        if (autoSelect.isEmpty()) return list
        val rest = list.filter { it.name != "自动选择" }
        return autoSelect + rest
    }

    private suspend fun enrichWithAutoSelect(
        list: List<Proxy>,
        groupName: String?,
        firstGroup: String?,
    ): List<Proxy> {
        // With no first group nothing is ever added; entries are only reordered.
        if (firstGroup == null) {
            return pinAutoSelectFirst(list)
        }
        // 仅首个组补充自动选择，其余组只保证自动选择排在首位
        if (groupName != firstGroup) {
            return pinAutoSelectFirst(list)
        }
        // If the entry is already present, no synthetic one is added, so it never appears twice.
        if (list.any { it.name == "自动选择" }) {
            return pinAutoSelectFirst(list)
        }
        // The placeholder is added only if the core reports a group with this name; non-selectable
        // groups count too.
        if (withClash {
                queryGroupNames(excludeNotSelectable = false).contains("自动选择")
            }
        ) {
            // The placeholder is built locally with delay 0. Its subtitle and delay are replaced
            // later in reloadGroup once a current node is known.
            val synthetic = Proxy(
                name = "自动选择",
                title = "自动选择",
                subtitle = "",
                type = "Select",
                delay = 0,
                isGroup = true,
            )
            // 自动选择永远放在节点列表第一项
            return pinAutoSelectFirst(listOf(synthetic) + list)
        }
        // The core has no such group, so the list is returned unchanged.
        return list
    }

    /** 加载代理组名：优先返回主组，否则过滤掉内置与系统组 */
    private suspend fun loadCrowProxyGroupNames(): List<String> {
        // All groups are queried, non-selectable ones included, so the main-group lookup sees the
        // full set.
        val names = withClash { queryGroupNames(excludeNotSelectable = false) }
        val mainGroup = CrowProxyGroups.resolveMainGroup(names)
        // When a main group resolves, the screen shows only that one group.
        if (mainGroup != null) {
            return listOf(mainGroup)
        }
        // Otherwise these fixed names are dropped and the remaining groups keep their order.
        return names.filterNot { name ->
            name == "自动选择" || name == "故障转移" || name == "GLOBAL" ||
                name == "DIRECT" || name == "REJECT" || name == "RELAY"
        }
    }

    override suspend fun main() {
        val mode = withClash { queryOverride(Clash.OverrideSlot.Persist).mode }
        val proxyGroupNames = loadCrowProxyGroupNames()
        // Only this group can receive the synthetic "自动选择" entry.
        val firstGroup = proxyGroupNames.firstOrNull()
        val names = proxyGroupNames
        // states[i] belongs to proxyGroupNames[i]; reloadGroup looks states up by the same index.
        val states = MutableList(proxyGroupNames.size) { ProxyState() }
        val allProxiesState = ProxyState()
        val statesByGroup = buildMap {
            for (index in proxyGroupNames.indices) {
                put(proxyGroupNames[index], states[index])
            }
            // This key is put last, so it replaces any group state that has the same name.
            put("自动选择", allProxiesState)
        }
        // At most 10 queryProxyGroup calls can hold a permit at the same time.
        val reloadLock = Semaphore(10)

        val design = ProxyDesign(
            this,
            proxyGroupNames,
            uiStore,
        )

        setContentDesign(design)

        // With no groups, no initial load starts, but the request loop still runs.
        if (proxyGroupNames.isNotEmpty()) {
            // The event is sent from its own coroutine, so this send cannot hold up the start of
            // the loop below.
            launch {
                events.send(Event.ProxyChanged)
            }

            // The initial ReLaunch resets the shown delays and then reloads every group.
            design.requests.send(ProxyDesign.Request.ReLaunch)
        }

        while (isActive) {
            // Whichever channel is ready first is handled, and each branch runs to completion
            // before the next receive, so requests are processed one at a time.
            select<Unit> {
                events.onReceive {
                    when (it) {
                        Event.ProxyChanged -> {
                            // Core proxy changes become a ReloadAll request, so they take the same
                            // reload path as the design.
                            design.requests.send(ProxyDesign.Request.ReloadAll)
                        }
                        else -> Unit
                    }
                }
                design.requests.onReceive {
                    when (it) {
                        ProxyDesign.Request.ReLaunch -> {
                            // Every delay is first set to the Idle state value, so old results are
                            // not shown while the groups reload.
                            names.indices.forEach { index ->
                                design.patchProxies(index) { proxies ->
                                    for (i in proxies.indices) {
                                        val item = proxies[i]
                                        proxies[i] = Proxy(
                                            item.name,
                                            item.title,
                                            item.subtitle,
                                            item.type,
                                            Clash.ProxyState.Idle.toInt(),
                                            item.isGroup,
                                        )
                                    }
                                }
                            }

                            names.indices.forEach { index ->
                                reloadGroup(
                                    design,
                                    index,
                                    names,
                                    states,
                                    statesByGroup,
                                    allProxiesState,
                                    reloadLock,
                                    firstGroup,
                                    force = true,
                                )
                            }
                        }
                        ProxyDesign.Request.ReloadAll -> {
                            names.indices.forEach { index ->
                                reloadGroup(
                                    design,
                                    index,
                                    names,
                                    states,
                                    statesByGroup,
                                    allProxiesState,
                                    reloadLock,
                                    firstGroup,
                                    force = true,
                                )
                            }
                        }
                        is ProxyDesign.Request.Reload -> {
                            reloadGroup(
                                design,
                                it.group,
                                names,
                                states,
                                statesByGroup,
                                allProxiesState,
                                reloadLock,
                                firstGroup,
                                force = true,
                            )
                        }
                        is ProxyDesign.Request.Select -> {
                            // The core selector is changed first, so the reload that follows reads
                            // the new choice.
                            ProxyActivityMain323(
                                this@ProxyActivity,
                                it,
                                design,
                                names,
                                states,
                                statesByGroup,
                                allProxiesState,
                                reloadLock,
                                firstGroup,
                            )()
                            // The reload runs only when the request carries no proxy or no other
                            // request is waiting. When more requests are queued, it is left to
                            // them.
                            if (it.proxy == null || design.requests.isEmpty) {
                                delay(200)
                                reloadGroup(
                                    design,
                                    it.groupIndex,
                                    names,
                                    states,
                                    statesByGroup,
                                    allProxiesState,
                                    reloadLock,
                                    firstGroup,
                                    force = true,
                                )
                            }
                        }
                        is ProxyDesign.Request.UrlTest -> {
                            // A test of the whole group runs as a UrlTestJob, which shows the
                            // page's progress until the delays are in.
                            if (it.proxy == null) {
                                UrlTestJob(
                                    this@ProxyActivity,
                                    it,
                                    design,
                                    allProxiesState,
                                    firstGroup ?: return@onReceive,
                                    names,
                                    states,
                                    statesByGroup,
                                    reloadLock,
                                )()
                                return@onReceive
                            }
                            // Only the tested proxy is marked Testing; every other entry keeps its
                            // delay.
                            design.patchProxies(it.group) { proxies ->
                                for (index in proxies.indices) {
                                    val item = proxies[index]
                                    val delay = if (item.name == it.proxy) {
                                        Clash.ProxyState.Testing.toInt()
                                    } else {
                                        item.delay
                                    }

                                    proxies[index] = Proxy(
                                        item.name,
                                        item.title,
                                        item.subtitle,
                                        item.type,
                                        delay,
                                        item.isGroup,
                                    )
                                }
                            }

                            // If the health check throws, the branch ends and the entry keeps the
                            // Testing value until the group is next reloaded.
                            try {
                                withClash {
                                    healthCheck(it.proxy)
                                }
                            } catch (e: Exception) {
                                return@onReceive
                            }

                            // Every entry whose name matches is replaced with a fresh queryProxy
                            // result, one core query per match.
                            design.patchProxies(it.group) { proxies ->
                                for (index in proxies.indices) {
                                    if (proxies[index].name != it.proxy)
                                        continue

                                    proxies[index] = withClash {
                                        queryProxy(it.proxy)
                                    }
                                }
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    internal suspend fun reloadGroup(
        design: ProxyDesign,
        index: Int,
        names: List<String>,
        states: List<ProxyState>,
        statesByGroup: Map<String, ProxyState>,
        allProxiesState: ProxyState,
        reloadLock: Semaphore,
        firstGroup: String?,
        force: Boolean,
    ): Boolean {
        // An out-of-range index, such as from a Reload request for a group that no longer exists,
        // returns false without querying.
        if (index !in names.indices)
            return false

        // The permit covers only the core query; a null group ends the reload with false.
        val selectable = reloadLock.withPermit {
            withClash {
                queryProxyGroup(
                    names.getOrNull(index),
                    uiStore,
                )
            }
        } ?: return false

        // An empty group leaves the design untouched, so the list already shown stays.
        if (selectable.proxies.isEmpty()) return false
        // Hidden members are removed before the "自动选择" entry is added or pinned.
        val visibleProxies = selectable.proxies.filterNot {
            ProxyListFilter.isHiddenMember(it.name)
        }
        val groupName = names[index]
        val selectableProxies = enrichWithAutoSelect(
            visibleProxies,
            groupName,
            firstGroup,
        )
        // The list can be empty here if every member was hidden and no placeholder was added.
        if (selectableProxies.isEmpty()) return false
        val group = states[index]
        // The selection is resolved from the full query result, not from the filtered list.
        group.now = CrowProxySelection.resolveUiSelectedName(
            this,
            names[index],
            selectable,
        )
        // The shared auto-select state is refreshed on every group reload and falls back to this
        // group's current node.
        refreshAutoSelectLink(allProxiesState, selectable.now)

        val now = allProxiesState.now
        // The delay is copied from the non-group proxy whose name equals now, e.g. now "HK-1" with
        // delay 120 gives 120. If that proxy is not in this group, the delay is 0.
        val delay = if (now.isNotEmpty()) {
            selectableProxies
                .firstOrNull { it.name == now && !it.isGroup }
                ?.delay
                ?: 0
        } else {
            0
        }

        // Only the "自动选择" entry is rebuilt; every other item is passed through unchanged.
        val displayProxies = if (now.isNotEmpty()) {
            val autoSubtitle = getString(
                R.string.crow_auto_select_node,
                CrowPanelI18n.localizeProxyName(this, now),
            )
            selectableProxies.map { item ->
                if (item.name == "自动选择") {
                    Proxy(
                        name = item.name,
                        title = item.title,
                        subtitle = autoSubtitle,
                        type = "Select",
                        delay = delay,
                        isGroup = item.isGroup,
                    )
                } else {
                    item
                }
            }
        } else {
            selectableProxies
        }
        // Only "Selector" groups let the user choose a member.
        val canSelect = selectable.type == "Selector"

        design.updateGroup(
            index,
            displayProxies,
            canSelect,
            group,
            statesByGroup,
            force,
        )

        // true means the design received a new list for this group.
        return true
    }

    /** 自动选择当前所用节点，取不到时沿用组的当前节点 */
    internal suspend fun refreshAutoSelectLink(allProxiesState: ProxyState, groupNow: String) {
        // The controller's node is preferred; a null or empty value falls back to the group's
        // current node.
        val node = withClash { clashController.getAutoSelectNode() }
        allProxiesState.now = if (!node.isNullOrEmpty()) node else groupNow
    }
}
