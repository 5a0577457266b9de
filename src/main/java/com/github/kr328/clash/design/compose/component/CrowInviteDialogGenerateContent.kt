/*
 * Draws the inside of the invite dialog's generate button and switches content on the generating
 * flag. Each case opens its own replace group with a distinct key, so a change of the flag
 * replaces the previous content instead of reusing its slots.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.material3.CircularProgressIndicator_LxG7B9w
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.crowvpn.app.R

import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * 邀请对话框里「生成」按钮的内容：生成中显示一个 22dp、2dp 线宽的圆形进度条，
 * 否则显示生成文字。
 */
class CrowInviteDialogGenerateContent(
    val generating: Boolean,
) : Function3<RowScopeInstance, ComposerImpl, Int, Unit> {
    override fun invoke(rowScope: RowScopeInstance, composer: ComposerImpl, changed: Int) {
        // Skips when changed masked with 0x11 equals 16 and the composer allows skipping. For
        // example, changed 16 gives 16 and may skip, while changed 17 gives 17 and always redraws.
        if (changed and 0x11 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (generating) {
            composer.startReplaceGroup(-849912002)
            // The spinner is tinted with the surface color of the current color scheme, read from
            // LocalColorScheme.
            CircularProgressIndicator_LxG7B9w(
                Modifier.size_3ABfNKs(22.dp),
                composer.consume(LocalColorScheme).surface,
                2.dp,
                0L,
                0,
                composer,
                390,
                24,
            )
            // Each end(false) closes the group opened by the startReplaceGroup in the same branch.
            composer.end(false)
        } else {
            composer.startReplaceGroup(-849557207)
            Text__4IGK_g(
                stringResource(R.string.crow_invite_generate, composer),
                null,
                0L,
                16.sp,
                FontWeight.SemiBold,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                199680,
                0,
                131030,
            )
            composer.end(false)
        }
    }
}
