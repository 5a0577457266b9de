/*
 * Suspending pass-through to the activity's handleCheckUpdate with the given design.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun runHandleCheckUpdate(activity: MainActivity, design: CrowMainDesign) {
    activity.handleCheckUpdate(design)
}
