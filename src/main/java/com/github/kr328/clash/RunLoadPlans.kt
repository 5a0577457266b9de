/*
 * Suspending pass-through to the activity's loadPlans, filling the given design.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun runLoadPlans(activity: MainActivity, design: CrowMainDesign) {
    activity.loadPlans(design)
}
