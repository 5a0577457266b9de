/*
 * Suspending pass-through to the activity's handleOpenAccountDetail with the given design.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun runHandleOpenAccountDetail(activity: MainActivity, design: CrowMainDesign) {
    activity.handleOpenAccountDetail(design)
}
