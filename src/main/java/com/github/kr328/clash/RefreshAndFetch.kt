/*
 * Refreshes account info with the flag set to true, then calls fetch on the same design.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

internal suspend fun MainActivity.fetchAccountFallback(design: CrowMainDesign) {
    refreshAccountInfo(design, true)
    fetch(design)
}
