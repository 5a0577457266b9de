/*
 * Lays out the invite dialog as a full-width rounded card holding the invite body, with a round
 * close button laid over its top-right corner. All state and callbacks arrive through the
 * constructor. Every value except onDismiss goes unchanged into CrowInviteDialogBody, which is
 * built and invoked inside the card. onDismiss is used here only by the close button. The object
 * is called like a composable function, so it must be invoked during composition.
 */
package com.github.kr328.clash.design.compose.component

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * 邀请弹窗内容：邀请卡片，右上角叠加关闭按钮。
 */
internal class CrowInviteDialogContent(
    private val onDismiss: () -> Unit,
    private val loading: Boolean,
    private val hasInvite: Boolean,
    private val code: String,
    private val onCopyCode: () -> Unit,
    private val link: String,
    private val onCopyLink: () -> Unit,
    private val generating: Boolean,
    private val onGenerate: () -> Unit,
    private val feishuIcon: Bitmap,
    private val onShareFeishu: () -> Unit,
    private val wechatIcon: Bitmap,
    private val onShareWechat: () -> Unit,
) {

    /**
     * Each call rebuilds the whole layout from the constructor fields, so new values take effect
     * only through a new instance.
     */
    @Composable
    operator fun invoke() {
        // Box stacks its children in order, so the close button declared after the card is drawn
        // on top of it rather than beside it.
        Box(modifier = Modifier.fillMaxWidth()) {
            // The corner radius of 24dp, the dialog surface color and the elevation of 8dp give
            // the card its look; the close button's 8dp inset keeps it inside the rounded corner.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = CrowTheme.crowDialogSurface()),
                elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
            ) {
                // Card content runs in a ColumnScope, and passing this hands that scope to the
                // body, so the body's children stack vertically inside the card.
                CrowInviteDialogBody(
                    loading = loading,
                    hasInvite = hasInvite,
                    code = code,
                    onCopyCode = onCopyCode,
                    link = link,
                    onCopyLink = onCopyLink,
                    generating = generating,
                    onGenerate = onGenerate,
                    feishuIcon = feishuIcon,
                    onShareFeishu = onShareFeishu,
                    wechatIcon = wechatIcon,
                    onShareWechat = onShareWechat,
                )(this)
            }

            // 关闭按钮（右上角）
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 8.dp, end = 8.dp)
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(
                        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.92f),
                    ),
            ) {
                // The close mark is a text character, so it takes the body text style and the
                // onSurface color rather than an icon tint.
                Text(
                    text = "\u00D7",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}
