/*
 * Opens checkout for the item's numeric id with no period; non-numeric ids do nothing.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.adapter.CrowPanelListItem
import kotlinx.coroutines.CoroutineScope

private fun MainActivity.openPlanFromItem(item: CrowPanelListItem) {
    item.id.toIntOrNull()?.let { openPlanCheckout(it, null) }
}

/** The coroutine block a plan's purchase launches. */
internal fun main3(activity: MainActivity, item: CrowPanelListItem): suspend CoroutineScope.() -> Unit =
    { activity.openPlanFromItem(item) }
