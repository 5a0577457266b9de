/*
 * Starts a coroutine on the activity that may show a plan alert, with classId picking which alert
 * block runs; every call launches a fresh coroutine and returns Unit.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

import kotlinx.coroutines.launch

class MainActivityPlanAlertLauncher(
    val activity: MainActivity,
    val design: CrowMainDesign,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                activity.launch(block = showPlanAlertIfNeeded3(activity, design))
                return Unit
            }
            else -> {
                activity.launch(block = showPlanAlertIfNeeded5(activity, design))
                return Unit
            }
        }
    }
}
