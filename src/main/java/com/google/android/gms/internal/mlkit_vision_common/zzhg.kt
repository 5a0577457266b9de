/*
 * Holder of the confirm dialog: a card with title, message, confirm and dismiss buttons over a dim
 * overlay; confirming runs onConfirm and then onDismiss.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.runtime.Composable
import com.github.kr328.clash.design.compose.component.CrowConfirmDialogCard

object zzhg {
    @JvmStatic
    @Composable
    fun CrowConfirmDialog(
        title: String,
        message: String,
        confirmLabel: String,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        dismissLabel: String,
    ) {
        zzhl.CrowModalOverlay(onDismiss = onDismiss) {
            CrowConfirmDialogCard(onDismiss, title, message, onConfirm, confirmLabel, dismissLabel)()
        }
    }
}
