/*
 * Renders an elevated checkout summary bar with an order-summary line, the total price and a pay
 * button. The caller supplies the UI state, the chosen period (null when none is picked) and an
 * already formatted total string. The section only plugs these into string resources, and it
 * decides whether paying is allowed. Pressing pay does nothing beyond calling onPay.
 */
package com.github.kr328.clash.design.compose.screen.checkout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.CrowButtonShape
import com.github.kr328.clash.design.compose.theme.crowDividerColor
import com.github.kr328.clash.design.compose.theme.crowOnSurfaceText
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor

internal class CheckoutSummarySection(
    private val state: PlanCheckoutUiState,
    private val selectedPeriod: CheckoutPeriodOption?,
    private val onPay: () -> Unit,
    private val totalPrice: String,
) {
    @Composable
    operator fun invoke() {
        // A shadow elevation of 8 dp, together with the divider drawn first in the column, sets
        // the bar visually apart from the content beside it.
        Surface(
            color = MaterialTheme.colorScheme.surface,
            shadowElevation = 8.dp,
        ) {
            Column {
                HorizontalDivider(color = crowDividerColor())
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text column all the width left over after the fixed 128
                    // dp button, so a long plan title can wrap only inside this column.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(
                                R.string.crow_checkout_order_summary,
                                state.planTitle,
                                selectedPeriod?.label ?: "",
                            ),
                            color = crowSubtitleColor(),
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Text(
                            text = stringResource(R.string.crow_checkout_total_price, totalPrice),
                            modifier = Modifier.padding(top = 2.dp),
                            color = crowOnSurfaceText(),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    Button(
                        onClick = onPay,
                        modifier = Modifier.width(128.dp).height(48.dp),
                        enabled = state.payEnabled && state.paymentOptions.isNotEmpty() && selectedPeriod != null,
                        shape = CrowButtonShape,
                        colors = ButtonDefaults.buttonColors(containerColor = AccentBlue),
                    ) {
                        Text(stringResource(R.string.crow_checkout_pay))
                    }
                }
            }
        }
    }
}
