/*
 * Builds the main screen's body in two composable layers. The outer lambda receives the scaffold
 * padding and places CrowMainGradientBox with the inner lambda. The inner lambda emits a single
 * Box, filled to size and padded, then composes exactly one tab's content chosen by
 * state.selectedTab. State and callbacks pass unchanged from the outer class to
 * the inner one, which forwards to each tab only the subset it needs.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.design.compose.theme.CrowMainGradientBox
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode
import com.google.android.gms.internal.mlkit_vision_common.zzic
import com.google.android.gms.internal.mlkit_vision_common.zzie
import com.google.android.gms.internal.mlkit_vision_common.zzif
import com.google.android.gms.internal.mlkit_vision_common.zzig

/**
 * 主界面主体: 以渐变背景 (`CrowMainGradientBox`) 包裹当前标签页内容,
 * 内容由 [CrowMainScreenBodyContentLambda] 按外层 padding 布局.
 */
class CrowMainScreenBodyLambda(
    private val state: CrowMainUiState,
    private val onOpenInvite: () -> Unit,
    private val onToggleConnect: () -> Unit,
    private val onOpenProxy: () -> Unit,
    private val onOpenAccountDetail: () -> Unit,
    private val onSetSmartMode: () -> Unit,
    private val onSetGlobalMode: () -> Unit,
    private val onPlanPurchase: (CrowPanelListItem) -> Unit,
    private val onPlanResetTraffic: (CrowPanelListItem) -> Unit,
    private val onOpenSupportChat: () -> Unit,
    private val onOpenSupportWebsite: () -> Unit,
    private val onSettingsNavigate: (CrowSettingsRoute) -> Unit,
    private val onSettingsOpenOrders: () -> Unit,
    private val onSettingsOpenPanel: () -> Unit,
    private val onSettingsOpenApp: () -> Unit,
    private val onSettingsOpenNetwork: () -> Unit,
    private val onSettingsOpenOverride: () -> Unit,
    private val onSettingsOpenMetaFeature: () -> Unit,
    private val onSettingsCopySubscribe: () -> Unit,
    private val onSettingsOpenPrivacy: () -> Unit,
    private val onSettingsOpenTerms: () -> Unit,
    private val onSettingsCheckUpdate: () -> Unit,
    private val onSettingsLogout: () -> Unit,
    private val onSettingsPickLocale: (AppLocale) -> Unit,
    private val onSettingsPickDarkMode: (DarkMode) -> Unit,
    private val onSettingsOpenLogs: () -> Unit,
    private val onSettingsOpenProfiles: () -> Unit,
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        CrowMainGradientBox {
            CrowMainScreenBodyContentLambda(
                paddingValues,
                state,
                onOpenInvite,
                onToggleConnect,
                onOpenProxy,
                onOpenAccountDetail,
                onSetSmartMode,
                onSetGlobalMode,
                onPlanPurchase,
                onPlanResetTraffic,
                onOpenSupportChat,
                onOpenSupportWebsite,
                onSettingsNavigate,
                onSettingsOpenOrders,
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
                onSettingsPickLocale,
                onSettingsPickDarkMode,
                onSettingsOpenLogs,
                onSettingsOpenProfiles,
            )(this)
        }
    }
}

/**
 * 渐变背景内的内容: 铺满并应用外层 padding 的 Box, 按 `state.selectedTab` 显示对应标签页.
 */
class CrowMainScreenBodyContentLambda(
    private val paddingValues: PaddingValues,
    private val state: CrowMainUiState,
    private val onOpenInvite: () -> Unit,
    private val onToggleConnect: () -> Unit,
    private val onOpenProxy: () -> Unit,
    private val onOpenAccountDetail: () -> Unit,
    private val onSetSmartMode: () -> Unit,
    private val onSetGlobalMode: () -> Unit,
    private val onPlanPurchase: (CrowPanelListItem) -> Unit,
    private val onPlanResetTraffic: (CrowPanelListItem) -> Unit,
    private val onOpenSupportChat: () -> Unit,
    private val onOpenSupportWebsite: () -> Unit,
    private val onSettingsNavigate: (CrowSettingsRoute) -> Unit,
    private val onSettingsOpenOrders: () -> Unit,
    private val onSettingsOpenPanel: () -> Unit,
    private val onSettingsOpenApp: () -> Unit,
    private val onSettingsOpenNetwork: () -> Unit,
    private val onSettingsOpenOverride: () -> Unit,
    private val onSettingsOpenMetaFeature: () -> Unit,
    private val onSettingsCopySubscribe: () -> Unit,
    private val onSettingsOpenPrivacy: () -> Unit,
    private val onSettingsOpenTerms: () -> Unit,
    private val onSettingsCheckUpdate: () -> Unit,
    private val onSettingsLogout: () -> Unit,
    private val onSettingsPickLocale: (AppLocale) -> Unit,
    private val onSettingsPickDarkMode: (DarkMode) -> Unit,
    private val onSettingsOpenLogs: () -> Unit,
    private val onSettingsOpenProfiles: () -> Unit,
) {

    /**
     * boxScope is never read.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(boxScope: BoxScope) {
            // fillMaxSize comes before padding, so the Box takes the whole gradient area and its
            // children are inset by the scaffold padding.
            // Children stack from the top start corner, and false keeps the Box's minimum
            // constraints from being passed on to them.
            Box(Modifier.fillMaxSize().padding(paddingValues), Alignment.TopStart, false) {
            // Each branch is its own group, so switching tabs discards the previous tab's slots
            // instead of reusing them for different content.
            when (state.selectedTab) {
                CrowMainTab.Home -> {
                    // The home tab gets the whole state plus its six callbacks.
                    zzic.CrowHomeContent(
                        state,
                        onOpenInvite,
                        onToggleConnect,
                        onOpenProxy,
                        onOpenAccountDetail,
                        onSetSmartMode,
                        onSetGlobalMode,
                    )
                }
                CrowMainTab.Notice -> {
                    // Only the notice sub-state is passed, so this tab sees no other part of the
                    // state.
                    zzif.NoticeTabContent(state.noticeTab)
                }
                CrowMainTab.Plan -> {
                    // The third argument is the negation of state.teamAccount, so a team account
                    // passes false and any other account passes true.
                    PlanTabContent(
                        state.planTab,
                        state.currentPlanId,
                        !state.teamAccount,
                        onPlanPurchase,
                        onPlanResetTraffic,
                    )
                }
                CrowMainTab.Support -> {
                    // Support content takes no state, only the chat and website callbacks.
                    zzie.SupportContent(
                        onOpenSupportChat,
                        onOpenSupportWebsite,
                    )
                }
                CrowMainTab.Settings -> {
                    // Settings content gets its current route and state plus all sixteen settings
                    // callbacks, in the same order they are held here.
                    zzig.SettingsTabContent(
                        state.settingsRoute,
                        state.settingsState,
                        onSettingsNavigate,
                        onSettingsOpenOrders,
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
                        onSettingsPickLocale,
                        onSettingsPickDarkMode,
                        onSettingsOpenLogs,
                        onSettingsOpenProfiles,
                    )
                }
            }
        }
    }
}
