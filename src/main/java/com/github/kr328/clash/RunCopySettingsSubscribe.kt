/*
 * Suspending pass-through to the activity's copySettingsSubscribe with the given design.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun runCopySettingsSubscribe(activity: MainActivity, design: CrowMainDesign) {
    activity.copySettingsSubscribe(design)
}
