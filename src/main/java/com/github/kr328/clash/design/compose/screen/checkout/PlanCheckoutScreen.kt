/*
 * The checkout screen's own composables: the loaded body in a scaffold (plan card, period and
 * payment sections, summary bar), the loading scaffold, the top app bar and a payment chip. The
 * screen itself is zzhz.PlanCheckoutScreen.
 */
package com.github.kr328.clash.design.compose.screen.checkout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.AccentBlueLight
import com.github.kr328.clash.design.compose.theme.CrowButtonShape
import com.github.kr328.clash.design.compose.theme.crowDividerColor
import com.github.kr328.clash.design.compose.theme.crowOnSurfaceText
import com.google.android.gms.internal.mlkit_vision_common.zzhp
import com.google.android.gms.internal.mlkit_vision_common.zzhz

/**
 * selectedPeriod and totalPrice come from the caller already worked out, and only the bottom
 * summary bar reads them.
 */
@Composable
internal fun CheckoutContent(
    state: PlanCheckoutUiState,
    selectedPeriod: CheckoutPeriodOption?,
    totalPrice: String,
    onBack: () -> Unit,
    onPeriodSelected: (Int) -> Unit,
    onPaymentSelected: (Int) -> Unit,
    onPay: () -> Unit,
) {
    // The top bar and summary bar stay fixed while the middle column scrolls. The scaffold padding
    // is applied before verticalScroll, so the content never sits under either bar.
    Scaffold(
        topBar = { checkoutTopAppBar(onBack) },
        bottomBar = { CheckoutSummarySection(state, selectedPeriod, onPay, totalPrice)() },
    ) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            zzhz.CheckoutPlanOverviewCard(state.planTitle, state.planArtRes, state.featureLines)
            zzhz.CheckoutSection(stringResource(R.string.crow_checkout_period)) {
                // The same section builder serves both lists. It gets 0 here and 1 for payment,
                // and each gets its own selection callback.
                CheckoutOptionsSection(state, onPeriodSelected, 0)()
            }
            zzhz.CheckoutSection(stringResource(R.string.crow_checkout_payment)) {
                CheckoutOptionsSection(state, onPaymentSelected, 1)()
            }
        }
    }
}

@Composable
internal fun CheckoutLoadingScaffold(onBack: () -> Unit) {
    // Reuses the same top bar as the loaded screen, so back works while loading. The body is a
    // shared prebuilt lambda.
    Scaffold(topBar = { checkoutTopAppBar(onBack) }, content = ComposableSingletons.PlanCheckoutScreenKt.lambda_3)
}

/**
 * The opt-in is required because Material3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun checkoutTopAppBar(onBack: () -> Unit) {
    // The title and the icon-button content come from shared lambdas, so only the onBack callback
    // changes between calls.
    TopAppBar(
        title = ComposableSingletons.PlanCheckoutScreenKt.lambda_1,
        navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletons.PlanCheckoutScreenKt.lambda_2) },
    )
}

/**
 * A payment method: its icon and name, outlined in the accent colour when selected.
 */
@Composable
internal fun PaymentChip(name: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // The onClick Surface overload makes the whole chip clickable. When selected it gets the light
    // accent fill and a 2.dp AccentBlue border. Otherwise it uses the surface fill and a 1.dp
    // divider-coloured border.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = CrowButtonShape,
        color = if (selected) AccentBlueLight else MaterialTheme.colorScheme.surface,
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) AccentBlue else crowDividerColor()),
    ) {
        Row(Modifier.padding(horizontal = 12.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon is chosen by the payment method's name and drawn at 20.dp.
            zzhp.CrowPaymentIcon(name, Modifier, 20.dp)
            Spacer(Modifier.size(8.dp))
            // The name stays on one line with an ellipsis, so chips keep one height.
            Text(name, color = crowOnSurfaceText(), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
