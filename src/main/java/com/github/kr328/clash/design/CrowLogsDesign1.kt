/*
 * Renders one of three composables from a class whose two constructor slots are untyped, so kind
 * alone decides what first and second must be. For 1, first is a ComposeDesign and second the
 * content; for 2, first is a no-argument callback and second a CrowPlanDetailState; otherwise
 * first is a CrowMainUiState and second a (CrowMainTab) -> Unit handler. Each branch casts with as
 * during composition, so a wrong pairing throws ClassCastException there rather than at
 * construction.
 */
package com.github.kr328.clash.design

import android.content.res.Configuration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.ComposeDesign
import com.github.kr328.clash.design.compose.component.CrowBottomNavBar
import com.github.kr328.clash.design.compose.component.CrowBottomNavEntry
import com.github.kr328.clash.design.compose.component.CrowNavIconAsset
import com.github.kr328.clash.design.compose.component.CrowPlanDetailState
import com.github.kr328.clash.design.compose.component.PlanDetailContent
import com.github.kr328.clash.design.compose.screen.main.CrowMainTab
import com.github.kr328.clash.design.compose.screen.main.CrowMainUiState
import com.github.kr328.clash.design.compose.theme.CrowVpnTheme
import com.github.kr328.clash.design.compose.theme.crowDialogSurface
import com.github.kr328.clash.design.model.DarkMode
import com.github.kr328.clash.design.store.UiStore

/**
 * Composable content chosen by [kind]: 1 wraps content in the app theme,
 * 2 shows the plan detail card, anything else shows the main bottom navigation bar.
 */
class CrowLogsDesign1(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
) {
    /**
     * Because invoke is an operator, an instance is called like a composable function, and it must
     * run inside a composition.
     */
    @Composable
    operator fun invoke() {
        // Only 1 and 2 are special-cased; any other kind, including 0 or negatives, shows the
        // bottom bar. The bar lists Home, Notice, Plan, Support and Settings in that order and
        // marks an entry selected only when it equals selectedTab, so with Plan selected only the
        // third is true. A tap passes that entry's tab to the handler.
        when (kind) {
            1 -> {
                // Reading LocalConfiguration makes this branch recompose on configuration changes,
                // so a system night-mode switch reaches the Auto case.
                val configuration = LocalConfiguration.current
                // remember has no keys, so one UiStore is built on first composition, from the
                // application context behind composeView, and is reused afterwards.
                val uiStore = remember {
                    UiStore((first as ComposeDesign).composeView.context.applicationContext)
                }
                // For Auto, the night bits are masked out of uiMode and compared with
                // UI_MODE_NIGHT_YES: a night configuration gives true, a day or undefined one
                // false. ForceLight and ForceDark ignore the configuration.
                val darkTheme =
                    when (uiStore.darkMode) {
                        DarkMode.Auto ->
                            (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                                Configuration.UI_MODE_NIGHT_YES
                        DarkMode.ForceLight -> false
                        DarkMode.ForceDark -> true
                    }
                val content = second as @Composable () -> Unit
                CrowVpnTheme(darkTheme) {
                    content()
                }
            }
            // Full-width card with 28 dp corners on the dialog surface colour and a 12 dp elevation.
            2 ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(28.dp),
                    colors = androidx.compose.material3.CardDefaults.cardColors(
                        containerColor = crowDialogSurface(),
                    ),
                    elevation = androidx.compose.material3.CardDefaults.cardElevation(
                        defaultElevation = 12.dp,
                    ),
                ) {
                    // The state comes from second and the callback from first, the reverse of
                    // their constructor order.
                    PlanDetailContent(
                        second as CrowPlanDetailState,
                        first as () -> Unit,
                    )
                }
            else ->
                CrowBottomNavBar(
                    listOf(
                        CrowBottomNavEntry(
                            CrowNavIconAsset.Home,
                            stringResource(R.string.crow_tab_home),
                            (first as CrowMainUiState).selectedTab == CrowMainTab.Home,
                            { (second as (CrowMainTab) -> Unit)(CrowMainTab.Home) },
                        ),
                        CrowBottomNavEntry(
                            CrowNavIconAsset.Notice,
                            stringResource(R.string.crow_tab_notice),
                            (first as CrowMainUiState).selectedTab == CrowMainTab.Notice,
                            { (second as (CrowMainTab) -> Unit)(CrowMainTab.Notice) },
                        ),
                        CrowBottomNavEntry(
                            CrowNavIconAsset.Plan,
                            stringResource(R.string.crow_tab_plan),
                            (first as CrowMainUiState).selectedTab == CrowMainTab.Plan,
                            { (second as (CrowMainTab) -> Unit)(CrowMainTab.Plan) },
                        ),
                        CrowBottomNavEntry(
                            CrowNavIconAsset.Support,
                            stringResource(R.string.crow_tab_support),
                            (first as CrowMainUiState).selectedTab == CrowMainTab.Support,
                            { (second as (CrowMainTab) -> Unit)(CrowMainTab.Support) },
                        ),
                        CrowBottomNavEntry(
                            CrowNavIconAsset.Settings,
                            stringResource(R.string.crow_tab_settings),
                            (first as CrowMainUiState).selectedTab == CrowMainTab.Settings,
                            { (second as (CrowMainTab) -> Unit)(CrowMainTab.Settings) },
                        ),
                    ),
                )
        }
    }
}
