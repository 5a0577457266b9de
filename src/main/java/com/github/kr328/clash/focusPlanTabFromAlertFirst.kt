/*
 * Only asks the design to focus its plan tab; nothing else runs.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

suspend fun MainActivity.focusPlanTabFromAlertFirst(design: CrowMainDesign) {
    design.focusPlanTab()
}
