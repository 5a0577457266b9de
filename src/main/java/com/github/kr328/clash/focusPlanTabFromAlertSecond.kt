/*
 * Same as the first alert handler: only asks the design to focus its plan tab.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

suspend fun MainActivity.focusPlanTabFromAlertSecond(design: CrowMainDesign) {
    design.focusPlanTab()
}
