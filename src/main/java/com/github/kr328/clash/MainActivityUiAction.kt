/*
 * Runs one of six UI actions picked by classId, and the meaning of first, second and third changes
 * with each case. Cases 0, 4 and 5 launch coroutines: an update check on the main activity, or
 * list and map text editors on a preference screen pinned to Dispatchers.Main. Case 1 builds and
 * returns an AccessControlMenu. Cases 2 and 3 call the passed-in lambdas directly. The arguments
 * are cast without checks, so a wrong combination throws ClassCastException.
 */
package com.github.kr328.clash

import android.widget.ImageView

import com.github.kr328.clash.design.AccessControlDesign
import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.component.AccessControlMenu
import com.github.kr328.clash.design.compose.screen.main.CrowMainUiState
import com.github.kr328.clash.design.homeanimation.HomeCrowAnimationController
import com.github.kr328.clash.design.preference.EditableTextListKtEditableTextList211
import com.github.kr328.clash.design.preference.EditableTextListKtEditableTextListImpl1
import com.github.kr328.clash.design.preference.EditableTextMapKtEditableTextMap211
import com.github.kr328.clash.design.preference.EditableTextMapKtEditableTextMapImpl1
import com.github.kr328.clash.design.preference.ScreenKtPreferenceScreenImpl1
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.panel.AppUpdateInfo

import kotlin.jvm.internal.MutablePropertyReference0Impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

class MainActivityUiAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val info = third as AppUpdateInfo
                val activity = first as MainActivity
                val design = second as CrowMainDesign
                activity.launch(block = handleCheckUpdate2(activity, design, info))
                return Unit
            }
            1 -> {
                val design = second as AccessControlDesign
                // Case 1 is the only branch that returns something other than Unit, so the caller
                // receives the new AccessControlMenu.
                val menuView: ImageView = design.binding.menuView
                val activity = first as AccessControlActivity
                val store = third as UiStore
                val requests = design.requests
                return AccessControlMenu(activity, menuView, store, requests)
            }
            2 -> {
                (first as (Any?) -> Any?).invoke(second)
                (third as () -> Any?).invoke()
                // The one-argument callback gets second first, and only then does the no-argument
                // callback in third run, so the second call sees any effect of the first.
                return Unit
            }
            3 -> {
                // Running and connecting both send the animation into descent with no pending
                // connect. Only the idle state starts a takeoff and marks a connect as pending.
                // For example, clashRunning false and isConnecting false set pendingConnect to
                // true and call startTakeoff.
                val state = second as CrowMainUiState
                val clashRunning = state.clashRunning
                val controller = first as HomeCrowAnimationController
                if (clashRunning) {
                    // Every branch calls cancelSettle first, before it sets pendingConnect or
                    // starts a new animation.
                    controller.cancelSettle()
                    controller.pendingConnect = false
                    controller.beginDescent(true)
                } else if (state.isConnecting) {
                    controller.cancelSettle()
                    controller.pendingConnect = false
                    controller.beginDescent(true)
                } else {
                    controller.cancelSettle()
                    controller.pendingConnect = true
                    controller.startTakeoff()
                }
                (third as () -> Any?).invoke()
                // The callback in third runs only after the controller has been updated, whichever
                // branch was taken.
                return Unit
            }
            4 -> {
                val dispatcher: MainCoroutineDispatcher = Dispatchers.Main
                val editableImpl = second as EditableTextListKtEditableTextListImpl1
                val property = third as MutablePropertyReference0Impl
                val screen = first as ScreenKtPreferenceScreenImpl1
                screen.launch(dispatcher, block = EditableTextListKtEditableTextList211(editableImpl, screen, null, property))
                return Unit
            }
            else -> {
                val dispatcher: MainCoroutineDispatcher = Dispatchers.Main
                val editableImpl = second as EditableTextMapKtEditableTextMapImpl1
                val property = third as MutablePropertyReference0Impl
                val screen = first as ScreenKtPreferenceScreenImpl1
                screen.launch(dispatcher, block = EditableTextMapKtEditableTextMap211(editableImpl, screen, null, property))
                return Unit
            }
        }
    }
}
