/*
 * Draws one invite row with a label and value stacked on the left and a copy button on the right,
 * all taken from constructor fields. The compact flag switches the value between a single larger
 * line and up to two smaller lines. The button only calls onCopy, and the caller decides what gets
 * copied.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 邀请信息小卡：标签 + 值 + 复制按钮 一行布局。
 */
internal class InviteCopyCardContent(
    private val onCopy: () -> Unit,
    private val label: String,
    private val compact: Boolean,
    private val value: String,
) {

    /**
     * It is invoked with the caller's ColumnScope, but its layout is built from its own Row.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(block: ColumnScope) {
        // The padding is 16dp on left and right and 14dp on top and bottom, and the children are
        // centered vertically, so the button lines up with the middle of the two-line text block.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all the width the button leaves, so a long value
            // wraps or is cut short instead of pushing the button off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = label,
                    color = CrowTheme.crowSubtitleColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
                // When compact is true the value is 18sp on one 24sp line. Otherwise it is 15sp
                // with up to two 22sp lines. In both cases overflow ends in an ellipsis.
                Text(
                    text = value,
                    modifier = Modifier.padding(top = 6.dp),
                    color = CrowTheme.crowOnSurfaceText(),
                    fontSize = if (compact) 18.sp else 15.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = if (compact) 24.sp else 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (compact) 1 else 2,
                )
            }
            // The button holds no state and does the same thing whatever value is shown.
            TextButton(onClick = onCopy) {
                Text(text = "复制")
            }
        }
    }
}
