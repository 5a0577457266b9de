/*
 * Ties each tick of the main screen's periodic ticker to refreshSelectedServer, which does all the
 * refresh work.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

/**
 * Refreshes the selected server label each time the main ticker elapses.
 */
internal suspend fun MainActivity.onRefreshTick(design: CrowMainDesign, suspendInSeconds: Long) {
    refreshSelectedServer(design)
}
