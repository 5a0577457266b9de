/*
 * Draws one checkout options block chosen by kind: 0 gives the grid of periods, and any other
 * value gives a row of equally wide payment chips. Both paths report a tap through
 * onPeriodSelected, passing the tapped index.
 */
package com.github.kr328.clash.design.compose.screen.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.mlkit_vision_common.zzhz.PeriodOptionGrid

internal class CheckoutOptionsSection(
    private val state: PlanCheckoutUiState,
    private val onPeriodSelected: (Int) -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // The callback is copied into a local so the remembered lambdas below capture it directly
        // and can use it as a remember key.
        val onPeriodSelected = this.onPeriodSelected
        when (this.kind) {
            0 -> PeriodOptionGrid(this.state.periodOptions, this.state.selectedPeriodIndex, onPeriodSelected)
            else -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // A chip shows as selected when its index equals selectedPaymentIndex, so an
                    // out-of-range index selects none. Keying remember on the callback and the
                    // index rebuilds a chip's click lambda only when one of them changes.
                    state.paymentOptions.forEachIndexed { index, option ->
                        // Invoked with the index of the tapped payment option
                        PaymentChip(
                            option.name,
                            index == state.selectedPaymentIndex,
                            remember(onPeriodSelected, index) { { onPeriodSelected(index) } },
                            Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}
