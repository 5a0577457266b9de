/*
 * Combines two actions into one click handler that runs firstAction and then secondAction, with no
 * value passed between them. CrowConfirmDialogBody uses it so the confirm button runs the confirm
 * action first and the dismiss action after it. classId selects a branch, and both branches run
 * the same steps; if firstAction throws, secondAction does not run.
 */
package com.github.kr328.clash.design.compose.component

/**
 * Runs both captured actions in order, e.g. confirm followed by dismiss.
 */
class CrowConfirmDialogButtons(
    private val firstAction: Function0<*>,
    private val secondAction: Function0<*>,
    private val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                firstAction.invoke()
                secondAction.invoke()
                return Unit
            }
            else -> {
                firstAction.invoke()
                secondAction.invoke()
                return Unit
            }
        }
    }
}
