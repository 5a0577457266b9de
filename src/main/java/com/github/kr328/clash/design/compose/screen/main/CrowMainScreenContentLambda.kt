/*
 * Wraps the main screen's state and thirty callbacks in one Function2 object, so the composition
 * can later call CrowMainScreen with a ComposerImpl. Each invoke forwards the captured values
 * unchanged. What the screen shows and how it reacts therefore depends entirely on what the
 * constructor received.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.google.android.gms.internal.mlkit_vision_common.zzie

/**
 * 主界面的合成 lambda: 持有界面状态与全部回调, 调用时原样转交给 `CrowMainScreen`.
 * 末尾的 `changed` 参数不参与重组标记, 重组标记固定由 `updateChangedFlags(1)` 得出.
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
    private val onSettingsPickLocale: (String) -> Unit,
    private val onSettingsPickDarkMode: (Boolean?) -> Unit,
    private val onSettingsOpenLogs: () -> Unit,
    private val onSettingsOpenProfiles: () -> Unit,
    private val onOpenInvite: () -> Unit,
    private val onToggleConnect: () -> Unit,
    private val onOpenProxy: () -> Unit,
    private val onOpenAccountDetail: () -> Unit,
    private val onSetSmartMode: () -> Unit,
    private val onSetGlobalMode: () -> Unit,
    private val onPlanPurchase: (String) -> Unit,
    private val onPlanResetTraffic: (String) -> Unit,
    private val onPlanOpenDetail: (String) -> Unit,
    private val onPlanDismissDetail: () -> Unit,
    private val onOpenSupportChat: () -> Unit,
    private val onOpenSupportWebsite: () -> Unit,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : Function2<ComposerImpl, Int, Unit> {

    // argIndex is never read, so any flags the calling composition supplies are dropped at this
    // point and do not reach CrowMainScreen.
    override fun invoke(lambda: ComposerImpl, argIndex: Int) {
        // Arguments are positional, and most callbacks share the type () -> Unit. Reordering the
        // constructor or this list would still compile but would silently swap handlers; for
        // instance, a tap on privacy could reach the terms handler. Keep the order identical to
        // CrowMainScreen's parameter list, with the composer and the flags last. A new callback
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
            lambda,
            AnchoredGroupPath.updateChangedFlags(1),
        )
    }
}
