/*
 * Holder of the payment-confirm dialog composable (call sites name this class).
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import com.github.kr328.clash.design.compose.screen.checkout.PaymentConfirmCardLambda
import com.github.kr328.clash.design.compose.screen.checkout.PaymentConfirmState
import com.github.kr328.clash.design.compose.theme.BrandPrimary
import com.github.kr328.clash.design.compose.theme.BrandPrimaryLight

object zzhy {
    /**
     * The "I have paid" card in a dialog; dismissing the dialog (back or outside tap) calls
     * onDismiss. The failed button is drawn in the light brand colour.
     */
    @JvmStatic
    @Composable
    fun PaymentConfirmDialog(
        state: PaymentConfirmState,
        onDismiss: () -> Unit,
        onPaid: () -> Unit,
        onFailed: () -> Unit,
    ) {
        Dialog(onDismissRequest = onDismiss) {
            PaymentConfirmCardLambda(state, onPaid, BrandPrimaryLight, BrandPrimary, onFailed, onDismiss)()
        }
    }
}
