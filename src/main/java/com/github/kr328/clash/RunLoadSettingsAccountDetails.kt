/*
 * Suspending pass-through to the activity's loadSettingsAccountDetails for the given design.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun runLoadSettingsAccountDetails(activity: MainActivity, design: CrowMainDesign) {
    activity.loadSettingsAccountDetails(design)
}
