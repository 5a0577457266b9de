/*
 * Opens checkout for the item's numeric id with the given period key; non-numeric ids are ignored.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.adapter.CrowPanelListItem
import kotlinx.coroutines.CoroutineScope

private fun MainActivity.openPlanFromItemWithPeriod(item: CrowPanelListItem, periodKey: String) {
    item.id.toIntOrNull()?.let { openPlanCheckout(it, periodKey) }
}

/** The coroutine block a plan's traffic reset launches; no reset period opens checkout with none. */
internal fun main4(activity: MainActivity, item: CrowPanelListItem, resetKey: String?): suspend CoroutineScope.() -> Unit =
    { activity.openPlanFromItemWithPeriod(item, resetKey.orEmpty()) }
