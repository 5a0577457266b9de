/*
 * The settings page as CrowSettingsDesign shows it: the settings tab content on the main gradient,
 * and the compact-controls theme it is wrapped in (no enlarged minimum touch size).
 */
package com.github.kr328.clash.design

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.Dp
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState
import com.github.kr328.clash.design.compose.theme.CrowMainGradientBox
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode
import com.google.android.gms.internal.mlkit_vision_common.zzig

/**
 * Applies only to the content composed inside it. With the minimum set to Dp.Unspecified,
 * Material3 controls keep their own measured size instead of being padded out to the usual 48dp
 * touch target, so rows lay out tighter.
 */
@Composable
fun CompactControlTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified, content = content)
}

/**
 * Keeps no state: the page shown is the route passed in, and onRouteChange only reports a move.
 * The caller must hand the new route back for the page to change.
 */
@Composable
fun CrowSettingsScreen(
    state: CrowSettingsUiState,
    route: CrowSettingsRoute,
    onRouteChange: (CrowSettingsRoute) -> Unit,
    onOpenApp: () -> Unit,
    onOpenMetaFeature: () -> Unit,
    onOpenNetwork: () -> Unit,
    onOpenOverride: () -> Unit,
    onOpenLogs: () -> Unit,
    onOpenProfiles: () -> Unit,
    onPickLocale: (AppLocale) -> Unit,
    onPickDarkMode: (DarkMode) -> Unit,
    onOpenPanel: () -> Unit,
    onOpenOrders: () -> Unit,
    onOpenPrivacy: () -> Unit,
    onOpenTerms: () -> Unit,
    onCopySubscribe: () -> Unit,
    onCheckUpdate: () -> Unit,
    onLogout: () -> Unit,
) {
    CrowMainGradientBox {
        // Arguments are positional and in the callee's order, which puts route before state and
        // onOpenOrders before onOpenPanel. Most callbacks share one type, so a swap still
        // compiles.
        zzig.SettingsTabContent(
            route,
            state,
            onRouteChange,
            onOpenOrders,
            onOpenPanel,
            onOpenApp,
            onOpenNetwork,
            onOpenOverride,
            onOpenMetaFeature,
            onCopySubscribe,
            onOpenPrivacy,
            onOpenTerms,
            onCheckUpdate,
            onLogout,
            onPickLocale,
            onPickDarkMode,
            onOpenLogs,
            onOpenProfiles,
        )
    }
}
