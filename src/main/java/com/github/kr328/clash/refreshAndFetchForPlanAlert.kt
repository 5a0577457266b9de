/*
 * Refreshes account info with the flag true, then runs fetch, in that order.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

suspend fun MainActivity.refreshAndFetchForPlanAlert(design: CrowMainDesign) {
    refreshAccountInfo(design, true)
    fetch(design)
}
