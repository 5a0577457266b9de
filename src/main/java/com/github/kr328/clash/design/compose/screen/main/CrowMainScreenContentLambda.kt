/*
 * Wraps the main screen's state and thirty callbacks in one object, so the composition can
 * later call CrowMainScreen. Each invoke forwards the captured values
 * unchanged. What the screen shows and how it reacts therefore depends entirely on what the
 * constructor received.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.runtime.Composable
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode
import com.google.android.gms.internal.mlkit_vision_common.zzie

/**
 * 主界面的合成 lambda: 持有界面状态与全部回调, 调用时原样转交给 `CrowMainScreen`.
 */
class CrowMainScreenContentLambda(
    private val state: CrowMainUiState,
    private val onSelectTab: (CrowMainTab) -> Unit,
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
    private val onOpenInvite: () -> Unit,
    private val onToggleConnect: () -> Unit,
    private val onOpenProxy: () -> Unit,
    private val onOpenAccountDetail: () -> Unit,
    private val onSetSmartMode: () -> Unit,
    private val onSetGlobalMode: () -> Unit,
    private val onPlanPurchase: (CrowPanelListItem) -> Unit,
    private val onPlanResetTraffic: (CrowPanelListItem) -> Unit,
    private val onPlanOpenDetail: (CrowPanelListItem) -> Unit,
    private val onPlanDismissDetail: () -> Unit,
    private val onOpenSupportChat: () -> Unit,
    private val onOpenSupportWebsite: () -> Unit,
    private val onDismissDialog: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Arguments are positional, and most callbacks share the type () -> Unit. Reordering the
        // constructor or this list would still compile but would silently swap handlers; for
        // instance, a tap on privacy could reach the terms handler. Keep the order identical to
        // CrowMainScreen's parameter list. A new callback
        // has to be added in the same slot here, in the constructor and in the callee, or every
        // later handler shifts by one.
        zzie.CrowMainScreen(
            state,
            onSelectTab,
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
            onOpenInvite,
            onToggleConnect,
            onOpenProxy,
            onOpenAccountDetail,
            onSetSmartMode,
            onSetGlobalMode,
            onPlanPurchase,
            onPlanResetTraffic,
            onPlanOpenDetail,
            onPlanDismissDetail,
            onOpenSupportChat,
            onOpenSupportWebsite,
            onDismissDialog,
        )
    }
}
