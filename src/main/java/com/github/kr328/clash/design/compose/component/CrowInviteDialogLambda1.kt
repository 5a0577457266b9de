/*
 * Captures the arguments of one of five composable calls and replays that call on recomposition.
 * Each constructor fills the same four slots, first to fourth, but in a different order, and sets
 * classId. invoke then switches on classId, casts each slot back to the type its target expects,
 * and calls the target with the composer and a mask from updateChangedFlags. The slot order in
 * each constructor and the cast order in its branch must stay in step.
 */
package com.github.kr328.clash.design.compose.component

import android.graphics.Bitmap
import android.widget.LinearLayout

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import com.github.kr328.clash.design.compose.screen.checkout.PaymentConfirmState
import com.github.kr328.clash.design.compose.screen.logs.CrowLogViewerUiState
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState
import com.google.android.gms.internal.mlkit_vision_common.zzhf
import com.google.android.gms.internal.mlkit_vision_common.zzhi
import com.google.android.gms.internal.mlkit_vision_common.zzhy
import com.google.android.gms.internal.mlkit_vision_common.zzia
import com.google.android.gms.internal.mlkit_vision_common.zzig

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * 多个可组合函数共用的重组回调，按 classId 选择要重新调用的函数。
 */
class CrowInviteDialogLambda1 : Function2<ComposerImpl, Int, Unit> {
    /**
     * Chooses the branch in invoke. Values 0 and 1 are fixed by their constructors, and every
     * other value comes from the caller of the generic constructor.
     */
    val classId: Int
    val first: Any?
    val second: Any?
    val third: Function0<Unit>
    val fourth: Any?

    constructor(qrBitmap: Bitmap, inviteUrl: String, onDismiss: Function0<Unit>, modifier: Modifier, changed: Int) {
        this.classId = 0
        this.first = qrBitmap
        this.second = inviteUrl
        this.third = onDismiss
        this.fourth = modifier
    }

    /**
     * Serves branch 2, branch 3 and the else branch. The classId must not be 0 or 1, or invoke
     * would cast the state to Bitmap or LinearLayout and throw. Note that primary is stored in
     * third and secondary in second.
     */
    constructor(state: Any?, primary: Function0<Unit>, secondary: Function0<Unit>, tertiary: Function0<Unit>, changed: Int, classId: Int) {
        this.classId = classId
        this.first = state
        this.third = primary
        this.second = secondary
        this.fourth = tertiary
    }

    /**
     * Stores the layout in first and the title in second, the reverse of the other constructors,
     * to match how branch 1 reads them.
     */
    constructor(title: String, onBack: Function0<Unit>, layout: LinearLayout, onSecondary: Function0<Unit>, changed: Int) {
        this.classId = 1
        this.second = title
        this.third = onBack
        this.first = layout
        this.fourth = onSecondary
    }

    override fun invoke(composer: ComposerImpl, recomposeFlags: Int) {
        when (this.classId) {
            0 -> {
                // Uses a fixed mask instead of the captured changed value; the other branches pass
                // 1.
                val flags = AnchoredGroupPath.updateChangedFlags(3073)
                val onDismiss = this.third
                val modifier = this.fourth as Modifier
                zzhi.InviteShareButton(this.first as Bitmap, this.second as String, onDismiss, modifier, composer, flags)
            }
            1 -> {
                val flags = AnchoredGroupPath.updateChangedFlags(1)
                val layout = this.first as LinearLayout
                val onSecondary = this.fourth as Function0<Unit>
                zzhf.CrowClashSettingsShell(this.second as String, this.third, layout, onSecondary, composer, flags)
            }
            2 -> {
                val flags = AnchoredGroupPath.updateChangedFlags(1)
                val onDismiss = this.second as Function0<Unit>
                val onConfirm = this.fourth as Function0<Unit>
                // The callback passed as primary becomes PaymentConfirmDialog's second argument,
                // secondary becomes onDismiss and tertiary becomes onConfirm.
                zzhy.PaymentConfirmDialog(this.first as PaymentConfirmState, this.third, onDismiss, onConfirm, composer, flags)
            }
            3 -> {
                val flags = AnchoredGroupPath.updateChangedFlags(1)
                val onOperationChipSelect = this.second as Function0<Unit>
                val onBack = this.fourth as Function0<Unit>
                zzia.CrowLogViewerScreen(this.first as CrowLogViewerUiState, this.third, onOperationChipSelect, onBack, composer, flags)
            }
            else -> {
                // Any classId other than 0 to 3, for example 4, ends up here and re-calls
                // CrowSettingsAccountScreen.
                val flags = AnchoredGroupPath.updateChangedFlags(1)
                val onOpenSubscriptionDialog = this.second as Function0<Unit>
                val onHelpFaq = this.fourth as Function0<Unit>
                zzig.CrowSettingsAccountScreen(this.first as CrowSettingsUiState, this.third, onOpenSubscriptionDialog, onHelpFaq, composer, flags)
            }
        }
    }
}
