/*
 * Suspending pass-through to the activity's loadNotices, filling the given design.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun runLoadNotices(activity: MainActivity, design: CrowMainDesign) {
    activity.loadNotices(design)
}
