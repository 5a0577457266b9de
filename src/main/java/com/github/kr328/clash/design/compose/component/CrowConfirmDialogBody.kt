/*
 * Lays out the inside of a dialog card as a full-width column and picks one of two layouts by
 * classId. For classId 0 it emits a close icon button, a bold title, a message, a filled confirm
 * button and an outlined dismiss button. For classId 1 it emits a header row with the title and a
 * close button, then one clickable row per option, with a check mark on the selected row and
 * dividers between rows. CrowConfirmDialogCard creates it and invokes it as the card's content
 * with the card's column scope.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.`MainActivity$$ExternalSyntheticLambda18`
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.CrowButtonShape
import com.github.kr328.clash.design.compose.theme.crowDividerColor

/**
 * Card content of the confirm dialog (classId 0) and of the
 * single-choice dialog (classId 1).
 */
class CrowConfirmDialogBody private constructor(
    private val classId: Int,
    private val onConfirm: Any?,
    private val title: String,
    private val onDismiss: Function0<*>,
    private val message: Any?,
    private val confirmLabel: Any?,
    private val dismissLabel: Any?,
) {

    /**
     * Layout for classId 1, which reuses the fields: onConfirm holds the option list, message
     * holds the selected value (possibly null), confirmLabel holds the selection callback, and
     * dismissLabel holds the function that turns an option into its label.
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
     * Layout for classId 0: function goes to onDismiss, s to title, s1 to message, function1 to
     * onConfirm, s2 to confirmLabel and s3 to dismissLabel. This matches the order in which
     * CrowConfirmDialogCard passes dismiss, title, message, confirm and the two labels.
     */
    constructor(
        function: Function0<*>,
        s: String,
        s1: String,
        function1: Function0<*>,
        s2: String,
        s3: String,
    ) : this(0, function1, s, function, s1, s2, s3)

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (classId) {
            0 -> Column(Modifier.fillMaxWidth()) {
                // The close button gets padding of 4 on top and 4 at the end, with start and
                // bottom left at their defaults.
                // The close icon button calls onDismiss directly, without the confirm action.
                IconButton(onClick = { onDismiss() }, modifier = Modifier.align(Alignment.End).padding(top = 4.dp, end = 4.dp)) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
                // Typography and colors are read from the theme's composition locals on every
                // pass, so the text follows the current MaterialTheme.
                Text(
                    title,
                    Modifier.padding(horizontal = 24.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
                // The message sits 24 in from each side with 16 above and below. The String
                // cast throws if message holds anything else.
                Text(
                    message as String,
                    Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                val confirm = onConfirm as Function0<*>
                // The confirm handler is remembered and rebuilt only when confirm or dismiss
                // changes.
                val confirmAndDismiss = remember(confirm, onDismiss) {
                    // Confirming also closes the dialog
                    CrowConfirmDialogButtons(confirm, onDismiss, 0)
                }
                // The confirm button fills the width minus 24 on each side, uses
                // CrowButtonShape with AccentBlue as its container color, and shows
                // confirmLabel.
                Button(
                    onClick = { confirmAndDismiss() },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    shape = CrowButtonShape,
                    colors = ButtonDefaults.buttonColors(containerColor = AccentBlue),
                ) { Text(confirmLabel as String) }
                // The dismiss button only calls onDismiss. It has 24 horizontal and 20
                // vertical padding and takes the theme's onSurface as its content color.
                OutlinedButton(
                    onClick = { onDismiss() },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 20.dp),
                    shape = CrowButtonShape,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.onSurface),
                ) { Text(dismissLabel as String) }
            }
            else -> Column(Modifier.fillMaxWidth()) {
                val options = onConfirm as List<*>
                val onSelect = confirmLabel as Function1<Any?, Any?>
                val labelOf = dismissLabel as Function1<Any?, Any?>
                // The header row is padded 20 at the start, 8 on top and 4 at the end and
                // bottom, so the close button sits nearer the card edge than the title.
                // Row children are centered vertically, which lines the title up with the icon
                // button.
                Row(
                    Modifier.fillMaxWidth().padding(start = 20.dp, top = 8.dp, end = 4.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        title,
                        Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // The header's close button also calls onDismiss directly.
                    IconButton(onClick = { onDismiss() }) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                }
                // An empty list emits no rows and no dividers, which leaves only the header.
                options.forEachIndexed { i, option ->
                    val selected = option == message
                    // Each row keeps its own remembered click handler, rebuilt when the
                    // callback, the option or onDismiss changes.
                    val onClick = remember(onSelect, option, onDismiss) {
                        `MainActivity$$ExternalSyntheticLambda18`(onSelect, option, onDismiss, 2)
                    }
                    // Clickable is applied before padding, so the 20 horizontal and 14
                    // vertical padding lies inside the region that reacts to taps.
                    Row(
                        Modifier.fillMaxWidth().clickable { onClick() }.padding(horizontal = 20.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The selected row uses SemiBold, AccentBlue and a check icon. The other
                        // rows use Normal weight and the theme's onSurface.
                        Text(
                            labelOf(option) as String,
                            Modifier.weight(1f),
                            color = if (selected) AccentBlue else MaterialTheme.colorScheme.onSurface,
                            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        if (selected) {
                            Icon(Icons.Filled.Check, contentDescription = null, tint = AccentBlue)
                        }
                    }
                    // Worked example: with three options lastIndex is 2, so dividers follow
                    // rows 0 and 1 and none follows row 2.
                    // Divider between options, not after the last one
                    if (i < options.lastIndex) {
                        HorizontalDivider(Modifier.padding(horizontal = 20.dp), color = crowDividerColor())
                    }
                }
            }
        }
    }
}
