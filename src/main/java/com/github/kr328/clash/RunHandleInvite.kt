/*
 * Returns at once: invite handling runs in a coroutine launched on the activity's own scope.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

import kotlinx.coroutines.launch

internal fun runHandleInvite(activity: MainActivity, design: CrowMainDesign) {
    activity.launch {
        activity.handleInvite(design)
    }
}
