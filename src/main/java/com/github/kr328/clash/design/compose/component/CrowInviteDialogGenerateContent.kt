/*
 * Draws the inside of the invite dialog's generate button and switches content on the generating
 * flag.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.crowvpn.app.R

/**
 * 邀请对话框里「生成」按钮的内容：生成中显示一个 22dp、2dp 线宽的圆形进度条，
 * 否则显示生成文字。
 */
class CrowInviteDialogGenerateContent(
    val generating: Boolean,
) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (generating) {
            // The spinner is tinted with the surface color of the current color scheme.
            CircularProgressIndicator(
                Modifier.size(22.dp),
                color = MaterialTheme.colorScheme.surface,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                stringResource(R.string.crow_invite_generate),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
