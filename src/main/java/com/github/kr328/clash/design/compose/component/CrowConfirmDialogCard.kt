/*
 * Builds the dialog's outer card and hands its inside to CrowConfirmDialogBody. Each public
 * constructor sets classId and stores its arguments in the same untyped fields. Invoke casts them
 * back and passes them to the body constructor for the matching layout, so this class and the body
 * must agree on argument order. Both branches draw a full-width card with corners rounded by 20,
 * the theme's surface color and an elevation built from 12f.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt

/**
 * Card that hosts the confirm dialog (classId 0) or the
 * single-choice dialog (classId 1).
 */
class CrowConfirmDialogCard private constructor(
    private val classId: Int,
    private val onConfirm: Any?,
    private val title: String,
    private val onDismiss: Function0<*>,
    private val message: Any?,
    private val confirmLabel: Any?,
    private val dismissLabel: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Layout for classId 1: onConfirm holds the options, message the selected value, confirmLabel
     * the selection callback and dismissLabel the label function, the same mapping
     * CrowConfirmDialogBody uses.
     */
    constructor(
        list: List<*>,
        s: String,
        function: Function0<*>,
        e: Enum<*>?,
        function1: Function1<*, *>,
        function2: Function1<*, *>,
    ) : this(1, list, s, function, e, function1, function2)

    /**
     * Layout for classId 0: function becomes onDismiss and function1 becomes onConfirm. Invoke
     * later passes them to the body as dismiss, title, message, confirm, confirm label and dismiss
     * label.
     */
    constructor(
        function: Function0<*>,
        s: String,
        s1: String,
        function1: Function0<*>,
        s2: String,
        s3: String,
    ) : this(0, function1, s, function, s1, s2, s3)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val impl = p1 as ComposerImpl
                // When the masked changed flags equal 2 and the composer allows skipping, the card
                // is not emitted again and the earlier output stays.
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20f)
                    val colors = CardDefaults.cardColors_ro_MJ88((impl.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surface,
                            impl)
                    val elevation = CardDefaults.cardElevation_aqJV_2Y(62, 12f)
                    val confirmText = confirmLabel as String
                    val dismissText = dismissLabel as String
                    val dismiss = onDismiss
                    val titleText = title
                    val messageText = message as String
                    val confirm = onConfirm as Function0<*>
                    // rememberComposableLambda keeps one holder under a fixed key and gets a
                    // freshly built body on each pass, so updated arguments reach the card
                    // content.
                    CardKt.Card(fillWidth, shape, colors, elevation, null,
                            ThreadMap_jvmKt.rememberComposableLambda(-788212378,
                                    CrowConfirmDialogBody(dismiss, titleText, messageText, confirm, confirmText, dismissText), impl),
                            impl, 196614, 16)
                }
                return Unit
            }
            else -> {
                val impl = p1 as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20f)
                    val colors = CardDefaults.cardColors_ro_MJ88((impl.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surface,
                            impl)
                    val elevation = CardDefaults.cardElevation_aqJV_2Y(62, 12f)
                    // These casts throw ClassCastException if the fields do not hold the classId 1
                    // types; a null selected value is allowed.
                    val options = onConfirm as List<*>
                    val onSelect = confirmLabel as Function1<*, *>
                    val labelOf = dismissLabel as Function1<*, *>
                    val titleText = title
                    val dismiss = onDismiss
                    val selected = message as Enum<*>?
                    CardKt.Card(fillWidth, shape, colors, elevation, null,
                            ThreadMap_jvmKt.rememberComposableLambda(-1383903240,
                                    CrowConfirmDialogBody(options, titleText, dismiss, selected, onSelect,
                                            labelOf), impl), impl, 196614, 16)
                }
                return Unit
            }
        }
    }
}
