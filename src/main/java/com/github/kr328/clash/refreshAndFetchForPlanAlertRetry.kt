/*
 * Same steps as the non-retry handler: refresh account info with true, then fetch.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

suspend fun MainActivity.refreshAndFetchForPlanAlertRetry(design: CrowMainDesign) {
    refreshAccountInfo(design, true)
    fetch(design)
}
