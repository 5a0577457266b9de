/*
 * Launches one of two coroutines from a single callable, with classId deciding how the three
 * untyped arguments are cast. Case 0 treats scope as a MainActivity and shows an invite dialog
 * with two strings. Any other value treats scope as a preference screen and starts an
 * editable-text block there. The casts throw ClassCastException if the arguments do not match the
 * chosen case.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.preference.EditableTextKtEditableText2221
import com.github.kr328.clash.design.preference.EditableTextKtEditableTextImpl1
import com.github.kr328.clash.design.preference.ScreenKtPreferenceScreenImpl1
import com.github.kr328.clash.design.preference.TextAdapterCompanionString1

import java.io.Serializable

import kotlin.jvm.internal.MutablePropertyReference0Impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

class MainActivityLaunchAction(
    val scope: CoroutineScope,
    val first: Any?,
    val second: Any?,
    val third: Serializable,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val activity = scope as MainActivity
                val design = first as CrowMainDesign
                val text = second as String
                val extraText = third as String
                activity.launch(block = showInviteDialog2(activity, design, text, extraText))
                return Unit
            }
            else -> {
                // Dispatchers.Main is passed to launch explicitly, so it replaces whatever
                // dispatcher the screen's own context holds and the editing block runs on the main
                // thread.
                val dispatcher: MainCoroutineDispatcher = Dispatchers.Main
                val editableImpl = first as EditableTextKtEditableTextImpl1
                val textAdapter = second as TextAdapterCompanionString1
                val property = third as MutablePropertyReference0Impl
                val screen = scope as ScreenKtPreferenceScreenImpl1
                screen.launch(dispatcher, block = EditableTextKtEditableText2221(editableImpl, screen, textAdapter, null, property))
                return Unit
            }
        }
    }
}
