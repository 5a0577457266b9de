/*
 * Holds every argument of one CrowInviteDialog call so that call can be re-run on its own during
 * recomposition. invoke passes the stored strings, booleans and callbacks back to
 * zzhi.CrowInviteDialog together with the current composer.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import com.github.kr328.clash.`MainActivity$$ExternalSyntheticLambda13`
import com.github.kr328.clash.`MainActivity$$ExternalSyntheticLambda14`
import com.google.android.gms.internal.mlkit_vision_common.zzhi

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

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
    val changed: Int) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, recomposeFlags: Int) {
        // Sets the lowest bit of the captured changed mask before updateChangedFlags, so a stored
        // 6 becomes 7 and a stored 7 stays 7. The recomposeFlags argument is not read.
        val flags = AnchoredGroupPath.updateChangedFlags(this.changed or 1)
        zzhi.CrowInviteDialog(this.inviteCode, this.inviteUrl, this.generating, this.copied, this.onDismiss, this.onAction, this.onCopy, this.onShare, this.onClose, this.onRetry, composer, flags)
    }
}
