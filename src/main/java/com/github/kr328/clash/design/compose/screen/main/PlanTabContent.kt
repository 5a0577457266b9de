/*
 * The Plan tab: a spinner while loading, the empty state without plans, otherwise one card per
 * plan with its art, name, details and periods, a buy button and, on the current plan when the
 * account may reset (not a team account), a reset-traffic button.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.google.android.gms.internal.mlkit_vision_common.zzhh
import com.google.android.gms.internal.mlkit_vision_common.zzht

/**
 * Shows one of three states from the list state. The reset button's visibility depends on
 * canResetTraffic together with the current plan id.
 */
@Composable
fun PlanTabContent(
    state: CrowTabListState,
    currentPlanId: Int?,
    canResetTraffic: Boolean,
    onPurchase: (CrowPanelListItem) -> Unit,
    onResetTraffic: (CrowPanelListItem) -> Unit,
) {
    // Loading is checked first, so the spinner shows even when items are already present. The
    // empty state is reached only once loading is false.
    when {
        state.loading -> zzht.CrowTabLoading(Modifier.fillMaxSize())
        state.items.isEmpty() -> zzhh.CrowEmptyState(Icons.Filled.ShoppingCart, state.emptyText, Modifier.fillMaxSize())
        else -> LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Only CrowPanelListItem entries are drawn, and items of other types are skipped. Keys
            // are the plan ids, which must be unique within the list because LazyColumn rejects
            // duplicate keys.
            items(state.items.filterIsInstance<CrowPanelListItem>(), key = { it.id }) { item ->
                Card(
                    Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                ) {
                    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        // A null imageRes draws no image, and the text column then starts 12.dp
                        // from the card's padding.
                        item.imageRes?.let { Image(painterResource(it), null, Modifier.size(56.dp)) }
                        Column(Modifier.weight(1f).padding(start = 12.dp)) {
                            Text(item.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                            // An empty subtitle skips the second line.
                            if (item.subtitle.isNotEmpty()) {
                                Text(item.subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                    // One label/price row per period. A plan with no periods shows none, and the
                    // button row follows directly.
                    item.planPeriods.forEach { period ->
                        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)) {
                            Text(period.label, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                            Text(period.priceLabel, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                    // The buttons sit at the end edge with 12.dp between them. Reset, when shown,
                    // comes before Buy.
                    Row(
                        Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
                    ) {
                        // The id is compared as text: currentPlanId 3 becomes "3" and matches an
                        // item id of "3", but not "03". A null currentPlanId gives null, which
                        // never equals a plan's id, so no reset button shows.
                        if (canResetTraffic && item.id == currentPlanId?.toString()) {
                            OutlinedButton(
                                onClick = { onResetTraffic(item) },
                                content = `ComposableSingletons$PlanTabContentKt`.lambda_1,
                            )
                        }
                        // The buy button appears on every plan card, with an AccentBlue fill
                        // regardless of theme.
                        Button(
                            onClick = { onPurchase(item) },
                            colors = ButtonDefaults.buttonColors(containerColor = AccentBlue),
                            content = `ComposableSingletons$PlanTabContentKt`.lambda_2,
                        )
                    }
                }
            }
        }
    }
}
