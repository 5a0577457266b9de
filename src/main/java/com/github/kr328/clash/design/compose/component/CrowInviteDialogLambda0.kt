/*
 * Holds every argument of one CrowInviteDialog call so that call can be re-run on its own during
 * recomposition. invoke passes the stored strings, booleans and callbacks back to
 * zzhi.CrowInviteDialog.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.Composable

import com.github.kr328.clash.`MainActivity$$ExternalSyntheticLambda13`
import com.github.kr328.clash.`MainActivity$$ExternalSyntheticLambda14`
import com.google.android.gms.internal.mlkit_vision_common.zzhi

/**
 * 重组时用捕获的参数重新调用 CrowInviteDialog。
 */
class CrowInviteDialogLambda0 (
    val inviteCode: String,
    val inviteUrl: String,
    val generating: Boolean,
    val copied: Boolean,
    val onDismiss: Function0<Unit>,
    val onAction: `MainActivity$$ExternalSyntheticLambda13`,
    val onCopy: `MainActivity$$ExternalSyntheticLambda14`,
    val onShare: `MainActivity$$ExternalSyntheticLambda14`,
    val onClose: `MainActivity$$ExternalSyntheticLambda14`,
    val onRetry: `MainActivity$$ExternalSyntheticLambda14`,
    val changed: Int) {
    @Composable
    operator fun invoke() {
        zzhi.CrowInviteDialog(this.inviteCode, this.inviteUrl, this.generating, this.copied, this.onDismiss, this.onAction, this.onCopy, this.onShare, this.onClose, this.onRetry)
    }
}
