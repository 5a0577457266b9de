/*
 * Holds the arguments of one of two dialog calls. When invoked, it passes them to
 * zzhg.CrowConfirmDialog for classId 0 or to zzhs.CrowSingleChoiceDialog for classId 1. Each
 * public constructor fixes classId and packs its arguments into shared untyped fields, and invoke
 * casts them back to the types that classId stored, so the field names only fit the classId 0
 * layout.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.Composable
import com.google.android.gms.internal.mlkit_vision_common.zzhg
import com.google.android.gms.internal.mlkit_vision_common.zzhs

/**
 * Draws either the confirm dialog (classId 0)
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
) {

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

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> zzhg.CrowConfirmDialog(
                title,
                content as String,
                selection as String,
                action as () -> Unit,
                secondAction as () -> Unit,
                lastArgument as String,
            )
            else -> zzhs.CrowSingleChoiceDialog(
                title,
                content as List<Enum<*>>,
                selection as Enum<*>?,
                lastArgument as (Enum<*>) -> Unit,
                action as () -> Unit,
                secondAction as (Enum<*>) -> String,
            )
        }
    }
}
