/*
 * Delegates the main design's connect toggle to handleToggleConnect.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

private suspend fun MainActivity.toggleConnect(design: CrowMainDesign) {
    handleToggleConnect(design)
}
