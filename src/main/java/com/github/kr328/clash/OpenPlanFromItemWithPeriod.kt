/*
 * Opens checkout for the item's numeric id with the given period key; non-numeric ids are ignored.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.adapter.CrowPanelListItem

private fun MainActivity.openPlanFromItemWithPeriod(item: CrowPanelListItem, periodKey: String) {
    item.id.toIntOrNull()?.let { openPlanCheckout(it, periodKey) }
}
