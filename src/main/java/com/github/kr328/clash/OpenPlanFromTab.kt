/*
 * Opens plan checkout only for items on the PLANS tab, with no period; other tabs do nothing.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.adapter.CrowPanelListItem

private fun MainActivity.openPlanFromTab(tab: CrowMainDesign.Tab, item: CrowPanelListItem) {
    when (tab) {
        // Ids that are not integers are skipped without error.
        CrowMainDesign.Tab.PLANS -> item.id.toIntOrNull()?.let { openPlanCheckout(it, null) }
        else -> Unit
    }
}
