/*
 * Builds the dialog's outer card and hands its inside to CrowConfirmDialogBody. Each public
 * constructor sets classId and stores its arguments in the same untyped fields. Invoke casts them
 * back and passes them to the body constructor for the matching layout, so this class and the body
 * must agree on argument order. Both branches draw a full-width card with corners rounded by 20,
 * the theme's surface color and an elevation of 12.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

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
) {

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

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        Card(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 12.dp),
        ) {
            when (classId) {
                0 -> CrowConfirmDialogBody(
                    onDismiss,
                    title,
                    message as String,
                    onConfirm as Function0<*>,
                    confirmLabel as String,
                    dismissLabel as String,
                )(this)
                // These casts throw ClassCastException if the fields do not hold the classId 1
                // types; a null selected value is allowed.
                else -> CrowConfirmDialogBody(
                    onConfirm as List<*>,
                    title,
                    onDismiss,
                    message as Enum<*>?,
                    confirmLabel as Function1<*, *>,
                    dismissLabel as Function1<*, *>,
                )(this)
            }
        }
    }
}
