/*
 * Holder of the plan checkout screen and its pieces (call sites name this class).
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.design.compose.screen.checkout.CheckoutPeriodOption
import com.github.kr328.clash.design.compose.screen.checkout.PlanCheckoutBoxContent
import com.github.kr328.clash.design.compose.screen.checkout.PlanCheckoutUiState
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.AccentBlueLight
import com.github.kr328.clash.design.compose.theme.CrowButtonShape
import com.github.kr328.clash.design.compose.theme.CrowCardShape
import com.github.kr328.clash.design.compose.theme.crowDividerColor
import com.github.kr328.clash.design.compose.theme.crowOnSurfaceText
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor

/**
 * Builds the plan checkout UI from PlanCheckoutUiState. The screen works out the selected period
 * and passes it, with every callback, to PlanCheckoutBoxContent; the grid, chip, section and
 * overview card are plain stateless composables. The grid splits a flat option list into rows of
 * two and maps each chip back to its flat index, which is what onSelect receives. Selection is
 * shown only by comparing that index with selectedIndex, so no selection state is held here.
 */
object zzhz {
    /**
     * The checkout screen. The selected period (null when the index is out of range) and its price
     * label are worked out here and handed to the box content with every callback.
     */
    @JvmStatic
    @Composable
    fun PlanCheckoutScreen(
        state: PlanCheckoutUiState,
        onBack: () -> Unit,
        onSelectPeriod: (Int) -> Unit,
        onSelectPayment: (Int) -> Unit,
        onPay: () -> Unit,
        onPaymentConfirmDismiss: () -> Unit,
        onPaymentConfirmPaid: () -> Unit,
        onPaymentConfirmFailed: () -> Unit,
    ) {
        // For example, with three options and selectedPeriodIndex 3, selectedPeriod is null and
        // the box content gets an empty string as the price label.
        val selectedPeriod = state.periodOptions.getOrNull(state.selectedPeriodIndex)
        Box {
            // The builder returns a BoxScope extension, which is invoked with this so that its
            // children can use Box alignment.
            PlanCheckoutBoxContent(
                state, selectedPeriod, selectedPeriod?.priceLabel ?: "", onBack, onSelectPeriod,
                onSelectPayment, onPay, onPaymentConfirmDismiss, onPaymentConfirmPaid, onPaymentConfirmFailed,
            )(this)
        }
    }

    /**
     * The periods two to a row; tapping a chip reports its index.
     */
    @JvmStatic
    @Composable
    fun PeriodOptionGrid(options: List<CheckoutPeriodOption>, selectedIndex: Int, onSelect: (Int) -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // chunked(2) on five options gives the rows [0,1], [2,3] and [4]; an empty list draws
            // no rows at all.
            options.chunked(2).forEachIndexed { row, pair ->
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // row * 2 + column recovers each option's position in the flat list; for
                    // example, row 2, column 0 is index 4, which is the index passed to onSelect.
                    pair.forEachIndexed { column, option ->
                        val index = row * 2 + column
                        // Weight 1 on each chip makes the two chips of a row share the width
                        // equally.
                        PeriodChip(option.label, option.priceLabel, index == selectedIndex, { onSelect(index) }, Modifier.weight(1f))
                    }
                    // An odd last row keeps its chip at half width.
                    if (pair.size == 1) Spacer(Modifier.weight(1f))
                }
            }
        }
    }

    /**
     * A selectable billing-period chip: the period's label above its price.
     */
    @JvmStatic
    @Composable
    fun PeriodChip(label: String, price: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
        // A selected chip gets a 2 dp accent border on the light accent fill, and the others a 1
        // dp divider-coloured border on the surface colour.
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = CrowButtonShape,
            color = if (selected) AccentBlueLight else MaterialTheme.colorScheme.surface,
            border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) AccentBlue else crowDividerColor()),
        ) {
            Column(Modifier.padding(horizontal = 14.dp, vertical = 12.dp)) {
                Text(label, color = crowSubtitleColor(), style = MaterialTheme.typography.bodyMedium)
                // Only the price changes colour with selection; the label above keeps the subtitle
                // colour in both states.
                Text(price, color = if (selected) AccentBlue else crowOnSurfaceText(), fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium)
            }
        }
    }

    /**
     * A titled block of the checkout body.
     */
    @JvmStatic
    @Composable
    fun CheckoutSection(title: String, content: @Composable () -> Unit) {
        // Content is emitted inside this Column, so its children stack under the title after the
        // 10 dp spacer, within the 16 dp side padding.
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(title, color = crowOnSurfaceText(), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.size(10.dp))
            content()
        }
    }

    /**
     * A checkout summary card: the plan's art (when there is one), its name and its feature lines.
     */
    @JvmStatic
    @Composable
    fun CheckoutPlanOverviewCard(planTitle: String, planArtRes: Int?, featureLines: List<String>) {
        Card(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = CrowCardShape,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.Top) {
                // With no art resource, the image and its 14 dp spacer are both skipped, so the
                // text column starts at the card's inner padding.
                if (planArtRes != null) {
                    Image(painterResource(planArtRes), null, Modifier.size(72.dp).clip(RoundedCornerShape(12.dp)))
                    Spacer(Modifier.size(14.dp))
                }
                Column {
                    Text(planTitle, color = crowOnSurfaceText(), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                    featureLines.forEach {
                        // Each feature gets a bullet prefix and 4 dp of top padding; an empty list
                        // leaves only the title.
                        Text("• $it", Modifier.padding(top = 4.dp), color = crowSubtitleColor(), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
