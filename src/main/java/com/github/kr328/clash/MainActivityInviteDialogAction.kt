/*
 * Launches one of four invite-dialog coroutines on the activity, chosen by classId, each given the
 * same design and string value.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

import kotlinx.coroutines.launch

class MainActivityInviteDialogAction(
    val activity: MainActivity,
    val value: String,
    val design: CrowMainDesign,
    val classId: Int,
) : () -> Any? {

    /**
     * This secondary constructor takes design before value and swaps them into the primary
     * constructor's order, so both argument orders build the same object.
     */
    constructor(activity: MainActivity, design: CrowMainDesign, value: String, classId: Int) :
        this(activity, value, design, classId)

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                activity.launch(block = showInviteDialog3(activity, design, value))
                return Unit
            }
            1 -> {
                activity.launch(block = showInviteDialog4(activity, design, value))
                return Unit
            }
            2 -> {
                activity.launch(block = showInviteDialog5(activity, design, value))
                return Unit
            }
            else -> {
                // Every classId other than 0, 1 or 2 runs showInviteDialog6.
                activity.launch(block = showInviteDialog6(activity, design, value))
                return Unit
            }
        }
    }
}
