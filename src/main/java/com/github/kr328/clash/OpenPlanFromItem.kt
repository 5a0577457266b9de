/*
 * Opens checkout for the item's numeric id with no period; non-numeric ids do nothing.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.adapter.CrowPanelListItem

private fun MainActivity.openPlanFromItem(item: CrowPanelListItem) {
    item.id.toIntOrNull()?.let { openPlanCheckout(it, null) }
}
