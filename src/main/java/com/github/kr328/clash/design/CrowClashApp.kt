/*
 * The main screen as CrowMainDesign calls it: hands the design's callbacks to the main screen
 * (zzie.CrowMainScreen) in its order; onListItemClick becomes the screen's plan-detail opener.
 */
package com.github.kr328.clash.design

import androidx.compose.runtime.Composable
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.compose.screen.main.CrowMainScreenContentLambda
import com.github.kr328.clash.design.compose.screen.main.CrowMainTab
import com.github.kr328.clash.design.compose.screen.main.CrowMainUiState
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode

/**
 * Keeps no state: every value and callback is passed straight through, so the screen changes only
 * when the caller passes a new state. Each of the 30 parameters must be supplied, since none has a
 * default.
 */
@Composable
fun CrowClashApp(
    state: CrowMainUiState,
    onTabSelect: (CrowMainTab) -> Unit,
    onToggleConnect: () -> Unit,
    onOpenProxy: () -> Unit,
    onSetSmartMode: () -> Unit,
    onSetGlobalMode: () -> Unit,
    onOpenInvite: () -> Unit,
    onOpenAccountDetail: () -> Unit,
    onOpenOrders: () -> Unit,
    onOpenSupportWebsite: () -> Unit,
    onOpenSupportChat: () -> Unit,
    onListItemClick: (CrowPanelListItem) -> Unit,
    onSettingsNavigate: (CrowSettingsRoute) -> Unit,
    onSettingsOpenPanel: () -> Unit,
    onSettingsOpenApp: () -> Unit,
    onSettingsOpenNetwork: () -> Unit,
    onSettingsOpenOverride: () -> Unit,
    onSettingsOpenMetaFeature: () -> Unit,
    onSettingsCopySubscribe: () -> Unit,
    onSettingsOpenPrivacy: () -> Unit,
    onSettingsOpenTerms: () -> Unit,
    onSettingsCheckUpdate: () -> Unit,
    onSettingsLogout: () -> Unit,
    onSettingsOpenLogs: () -> Unit,
    onSettingsOpenProfiles: () -> Unit,
    onPlanPurchase: (CrowPanelListItem) -> Unit,
    onPlanResetTraffic: (CrowPanelListItem) -> Unit,
    onPickLocale: (AppLocale) -> Unit,
    onPickDarkMode: (DarkMode) -> Unit,
    onDismissDialog: () -> Unit,
) {
    // Arguments go by position in the callee's order, not this function's. For example,
    // onOpenOrders is ninth above but fourth here, and onOpenSupportChat comes before
    // onOpenSupportWebsite here but after it above. Most callbacks are () -> Unit, so swapping two
    // still compiles but wires the wrong action. Each parameter is passed once, and the {} fills
    // one extra slot with a no-op. The trailing () invokes the value this call returns, so the
    // screen is composed here.
    CrowMainScreenContentLambda(
        state,
        onTabSelect,
        onSettingsNavigate,
        onOpenOrders,
        onSettingsOpenPanel,
        onSettingsOpenApp,
        onSettingsOpenNetwork,
        onSettingsOpenOverride,
        onSettingsOpenMetaFeature,
        onSettingsCopySubscribe,
        onSettingsOpenPrivacy,
        onSettingsOpenTerms,
        onSettingsCheckUpdate,
        onSettingsLogout,
        onPickLocale,
        onPickDarkMode,
        onSettingsOpenLogs,
        onSettingsOpenProfiles,
        onOpenInvite,
        onToggleConnect,
        onOpenProxy,
        onOpenAccountDetail,
        onSetSmartMode,
        onSetGlobalMode,
        onPlanPurchase,
        onPlanResetTraffic,
        onListItemClick,
        {},
        onOpenSupportChat,
        onOpenSupportWebsite,
        onDismissDialog,
    )()
}
