/*
 * Handles a click on a panel list item by launching a coroutine on the activity; classId chooses
 * between a plain handler and one that also gets the key of the item's first reset-related plan
 * period.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.adapter.CrowPlanPeriodItem

import kotlinx.coroutines.launch

class MainActivityItemClickHandler(
    val activity: MainActivity,
    val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val id = classId
        // The cast comes before the branch, so both cases require a CrowPanelListItem.
        val item = value as CrowPanelListItem
        when (id) {
            0 -> {
                activity.launch(block = main3(activity, item))
                return Unit
            }
            else -> {
                // First plan period whose key mentions "reset", if any
                val iterator = item.planPeriods.iterator()
                var period: Any? = null
                // The match ignores case, so a key such as "Monthly_RESET" counts. An empty
                // planPeriods or no match leaves period null, and main4 then receives a null
                // resetKey.
                do {
                    if (!iterator.hasNext()) {
                        period = null
                        break
                    }
                    period = iterator.next()
                } while (!(period as CrowPlanPeriodItem).key.contains("reset", true))
                val resetPeriod = period as CrowPlanPeriodItem?
                val resetKey = resetPeriod?.key
                activity.launch(block = main4(activity, item, resetKey))
                return Unit
            }
        }
    }
}
