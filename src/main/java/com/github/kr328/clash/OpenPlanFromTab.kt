/*
 * Opens plan checkout only for items on the PLANS tab, with no period; other tabs do nothing.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import kotlinx.coroutines.CoroutineScope

private fun MainActivity.openPlanFromTab(tab: CrowMainDesign.Tab, item: CrowPanelListItem) {
    when (tab) {
        // Ids that are not integers are skipped without error.
        CrowMainDesign.Tab.Plan -> item.id.toIntOrNull()?.let { openPlanCheckout(it, null) }
        else -> Unit
    }
}

/** The coroutine block a list click launches. */
internal fun main2(activity: MainActivity, design: CrowMainDesign, tab: CrowMainDesign.Tab, item: CrowPanelListItem): suspend CoroutineScope.() -> Unit =
    { activity.openPlanFromTab(tab, item) }
