/*
 * Builds the body of the invite dialog as content for a column scope: a scrollable column with a
 * header image, a title and a subtitle, then one of three states chosen from the constructor
 * flags. The loading spinner wins first, then the invite details (code card, link card and two
 * share buttons), and otherwise a button that asks for an invite to be generated. All data and
 * callbacks arrive through constructor values that are only read, never changed, so new values
 * show only when a new instance is composed. CrowInviteDialogContent lays the body out in the
 * dialog card with a close button over its corner.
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.CrowButtonShape
import com.github.kr328.clash.design.compose.theme.crowDialogSurface
import com.github.kr328.clash.design.compose.theme.crowOnSurfaceText
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor
import com.google.android.gms.internal.mlkit_vision_common.zzhi.InviteCopyCard
import com.google.android.gms.internal.mlkit_vision_common.zzhi.InviteShareButton

/**
 * Holds one snapshot of the dialog state plus the callbacks for each action; invoked with the
 * ColumnScope of the card it is drawn in.
 */
class CrowInviteDialogBody(
    private val loading: Boolean,
    private val hasInvite: Boolean,
    private val code: String?,
    private val onCopyCode: () -> Unit,
    private val link: String?,
    private val onCopyLink: () -> Unit,
    private val generating: Boolean,
    private val onGenerate: () -> Unit,
    private val feishuIcon: Bitmap,
    private val onShareFeishu: () -> Unit,
    private val wechatIcon: Bitmap,
    private val onShareWechat: () -> Unit,
) {
    /**
     * The scope argument is never read.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Scrollable outer column holding the header and the content
        // Remembered through the composer, so the scroll position survives recomposition instead
        // of resetting to the top.
        // Children stack from the top and are centered horizontally; the content column below
        // reuses the same pair.
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Header image with rounded top corners
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f)
                    .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .background(crowDialogSurface()),
            ) {
                // No content description is given, so accessibility services treat the header as
                // decorative; FillWidth scales the drawable to the box width.
                Image(
                    painterResource(R.drawable.crow_invite_header),
                    null,
                    Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }

            // Content column below the header
            // Its modifier pads the full width by 24 on both sides, then adds 20 above and 24 below.
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(top = 20.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Title at 22sp, bold and centered, colored by the dialog's on-surface text color.
                Text(
                    stringResource(R.string.crow_invite_title),
                    color = crowOnSurfaceText(),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                // Subtitle sits 10 below the title at 14sp with a 20sp line height, so wrapped lines keep
                // even spacing.
                Text(
                    stringResource(R.string.crow_invite_subtitle),
                    Modifier.padding(top = 10.dp),
                    color = crowSubtitleColor(),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                )
                // Order sets priority: with loading = true and hasInvite = true the spinner still shows.
                // Each branch opens a replace group with its own key, so switching state drops the old
                // branch's content instead of reusing it.
                if (loading) {
                    // Spinner while the invite is being loaded
                    // The spinner box keeps at least 160 of height below 28 of top padding, giving the
                    // loading state a fixed minimum area.
                    Box(Modifier.fillMaxWidth().heightIn(min = 160.dp).padding(top = 28.dp), contentAlignment = Alignment.Center) {
                        // A 36-size spinner in the accent blue with a stroke width of 3.
                        CircularProgressIndicator(Modifier.size(36.dp), color = AccentBlue, strokeWidth = 3.dp)
                    }
                } else if (hasInvite) {
                    // Invite code, invite link and share buttons
                    // A null code reaches the card as an empty string; the code card gets true as its
                    // final argument and the link card false.
                    InviteCopyCard(
                        Modifier.padding(top = 24.dp),
                        stringResource(R.string.crow_invite_code),
                        code ?: "",
                        onCopyCode,
                        true,
                    )
                    InviteCopyCard(
                        Modifier.padding(top = 14.dp),
                        stringResource(R.string.crow_invite_link),
                        link ?: "",
                        onCopyLink,
                        false,
                    )
                    // Share buttons stack 12 apart under 20 of top padding, aligned to the start edge
                    // instead of centered.
                    Column(
                        Modifier.fillMaxWidth().padding(top = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Both buttons span the full width and pass their bitmap icon and localized label
                        // along with their own share callback.
                        InviteShareButton(feishuIcon, stringResource(R.string.crow_invite_share_feishu), onShareFeishu, Modifier.fillMaxWidth())
                        InviteShareButton(wechatIcon, stringResource(R.string.crow_invite_share_wechat), onShareWechat, Modifier.fillMaxWidth())
                    }
                } else {
                    // No invite yet: button to generate one
                    // While generating is true the button is disabled, so repeated taps cannot call
                    // onGenerate again before the current request ends.
                    // Fixed 52 height with 28 of top padding on the full width.
                    // Container color comes from the current theme's onSurface color; the content color is
                    // left at its default.
                    // Button creates its own nodes, so this branch opens no layout node around it.
                    Button(
                        onClick = onGenerate,
                        modifier = Modifier.fillMaxWidth().padding(top = 28.dp).height(52.dp),
                        enabled = !generating,
                        shape = CrowButtonShape,
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.onSurface),
                    ) {
                        // One lambda is remembered under a fixed key across recompositions, and its label is
                        // built from the current generating flag.
                        CrowInviteDialogGenerateContent(generating)(this)
                    }
                }
            }
        }
    }
}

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
                colors = CardDefaults.cardColors(containerColor = crowDialogSurface()),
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
