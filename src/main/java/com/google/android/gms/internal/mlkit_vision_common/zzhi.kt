/*
 * Holder of the invite dialog (the invite card over a dim overlay, with the Feishu and WeChat share
 * icons loaded from drawables) and of its copy card and share button.
 */
package com.google.android.gms.internal.mlkit_vision_common

import android.graphics.Bitmap
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.component.CrowInviteDialogContent
import com.github.kr328.clash.design.compose.component.InviteCopyCardContent
import com.github.kr328.clash.design.compose.component.InviteShareButtonContent

object zzhi {
    /** An invite exists once a code or a link is known. */
    @JvmStatic
    @Composable
    fun CrowInviteDialog(
        code: String?,
        link: String?,
        loading: Boolean,
        generating: Boolean,
        onDismiss: () -> Unit,
        onGenerate: () -> Unit,
        onCopyCode: () -> Unit,
        onCopyLink: () -> Unit,
        onShareFeishu: () -> Unit,
        onShareWechat: () -> Unit,
    ) {
        val context = LocalContext.current
        val feishuIcon = remember { ContextCompat.getDrawable(context, R.drawable.crow_share_feishu)!!.toBitmap() }
        val wechatIcon = remember { ContextCompat.getDrawable(context, R.drawable.crow_share_wechat)!!.toBitmap() }
        val hasInvite = !code.isNullOrEmpty() || !link.isNullOrEmpty()
        zzhl.CrowModalOverlay(onDismiss = onDismiss) {
            CrowInviteDialogContent(
                onDismiss,
                loading,
                hasInvite,
                code.orEmpty(),
                onCopyCode,
                link.orEmpty(),
                onCopyLink,
                generating,
                onGenerate,
                feishuIcon,
                onShareFeishu,
                wechatIcon,
                onShareWechat,
            )()
        }
    }

    /** A full-width outlined button showing the icon and label. */
    @JvmStatic
    @Composable
    fun InviteShareButton(icon: Bitmap, label: String, onClick: () -> Unit, modifier: Modifier) {
        OutlinedButton(onClick = onClick, modifier = modifier.height(48.dp), shape = RoundedCornerShape(24.dp)) {
            InviteShareButtonContent(icon, label)
        }
    }

    /** A card with the label, the value (one larger line when compact) and a copy button. */
    @JvmStatic
    @Composable
    fun InviteCopyCard(modifier: Modifier, label: String, value: String, onCopy: () -> Unit, compact: Boolean) {
        Card(
            modifier,
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
        ) {
            InviteCopyCardContent(onCopy, label, compact, value)(this)
        }
    }
}
