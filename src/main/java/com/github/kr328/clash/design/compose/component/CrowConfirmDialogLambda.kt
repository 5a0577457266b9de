/*
 * Holds the arguments of one of two dialog calls. When invoked with a composer, it passes them to
 * zzhg.CrowConfirmDialog for classId 0 or to zzhs.CrowSingleChoiceDialog for classId 1. Each
 * public constructor fixes classId and packs its arguments into shared untyped fields, and invoke
 * casts them back to the types that classId stored, so the field names only fit the classId 0
 * layout.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import com.google.android.gms.internal.mlkit_vision_common.zzhg
import com.google.android.gms.internal.mlkit_vision_common.zzhs

/**
 * Restart lambda that recomposes either the confirm dialog (classId 0)
 * or the single-choice dialog (classId 1) with the captured arguments.
 */
class CrowConfirmDialogLambda private constructor(
    private val classId: Int,
    private val title: String,
    private val content: Any?,
    private val selection: Any?,
    private val action: Function0<*>,
    private val secondAction: Function<*>,
    private val lastArgument: Any?,
    private val changed: Int,
) : Function2<Any?, Any?, Any?> {

    constructor(
        s: String,
        s1: String,
        s2: String,
        function: Function0<*>,
        function1: Function0<*>,
        s3: String,
        i: Int,
    ) : this(0, s, s1, s2, function, function1, s3, i)

    /**
     * Stores function1 in action, function2 in secondAction and function in lastArgument. Invoke
     * passes them on as the fourth, fifth and sixth arguments in the order lastArgument, action,
     * secondAction, so zzhs.CrowSingleChoiceDialog receives function, function1 and function2 in
     * the order given here.
     */
    constructor(
        s: String,
        list: List<*>,
        e: Enum<*>?,
        function: Function1<*, *>,
        function1: Function0<*>,
        function2: Function1<*, *>,
        i: Int,
    ) : this(1, s, list, e, function1, function2, function, i)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val impl = p1 as ComposerImpl
                // The captured flag word gets its lowest bit forced on and goes through
                // updateChangedFlags before it is handed to the dialog call.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                val function = secondAction as Function0<*>
                val s = lastArgument as String
                zzhg.CrowConfirmDialog(title, content as String, selection as String, action, function, s, impl, updateChangedFlags)
                return Unit
            }
            else -> {
                val impl = p1 as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                val list = content as List<*>
                val function = action
                val function1 = secondAction as Function1<*, *>
                zzhs.CrowSingleChoiceDialog(title, list, selection as Enum<*>?, lastArgument as Function1<*, *>, function, function1, impl,
                        updateChangedFlags)
                return Unit
            }
        }
    }
}
