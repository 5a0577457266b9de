/*
 * Wraps the payment confirmation content in a full-width Material 3 card that uses the shared card
 * shape, the dialog surface colour and 8 dp elevation. The state and all callbacks pass through
 * unchanged to the content class.
 */
package com.github.kr328.clash.design.compose.screen.checkout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.github.kr328.clash.design.compose.theme.CrowCardShape
import com.github.kr328.clash.design.compose.theme.crowDialogSurface

/**
 * 「我已支付」确认弹窗的卡片。
 */
internal class PaymentConfirmCardLambda(
    private val state: PaymentConfirmState,
    private val onPaid: () -> Unit,
    private val failedBg: Color,
    private val failedText: Color,
    private val onFailed: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    /**
     * This must run inside composition. Each call builds a fresh content object from the same six
     * fields, so the card holds no state of its own.
     */
    @Composable
    operator fun invoke() {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = CrowCardShape,
            colors = CardDefaults.cardColors(
                containerColor = crowDialogSurface(),
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 8.dp,
            ),
        ) {
            // The arguments are positional, so their order must match the content constructor:
            // state, paid callback, failed colours, failed callback, dismiss.
            PaymentConfirmContentLambda(
                state,
                onPaid,
                failedBg,
                failedText,
                onFailed,
                onDismiss
            )()
        }
    }
}
