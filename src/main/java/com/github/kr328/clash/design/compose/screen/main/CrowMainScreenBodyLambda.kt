/*
 * Builds the main screen's body in two composable layers. The outer lambda receives the scaffold
 * padding and decides whether it can skip. Otherwise it places CrowMainGradientBox with an inner
 * lambda made through rememberComposableLambda. The inner lambda emits a single layout node,
 * filled to size and padded, then composes exactly one tab's content chosen by state.selectedTab,
 * each inside its own replace group. State and callbacks pass unchanged from the outer class to
 * the inner one, which forwards to each tab only the subset it needs.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.startup.StartupException
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.design.compose.theme.CrowMainGradientBox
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
    private val onPlanPurchase: (String) -> Unit,
    private val onPlanResetTraffic: (String) -> Unit,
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
    private val onSettingsPickLocale: (String) -> Unit,
    private val onSettingsPickDarkMode: (Boolean?) -> Unit,
    private val onSettingsOpenLogs: () -> Unit,
    private val onSettingsOpenProfiles: () -> Unit,
) : Function3<PaddingValues, ComposerImpl, Int, Unit> {

    override fun invoke(paddingValues: PaddingValues, lambda: ComposerImpl, argIndex: Int) {
        // Starts from the caller's flags and may add the result of comparing paddingValues.
        var dirty = argIndex
        // When bits 1–2 are zero the caller has not said whether paddingValues changed, so the
        // composer is asked. A changed padding adds 4 and an equal one adds 2.
        if (argIndex and 6 == 0) {
            dirty = dirty or (if (lambda.changed(paddingValues)) 4 else 2)
        }
        // Skipping needs bit 0 clear with bits 1 and 4 set. argIndex 16 with unchanged padding
        // gives 18, and 18 and 19 is 18, so the body is skipped if the composer is skipping.
        // Changed padding gives 20, and 20 and 19 is 16, so the body recomposes. Any odd argIndex
        // always recomposes.
        if (dirty and 19 == 18 && lambda.skipping) {
            lambda.skipToGroupEnd()
        } else {
            CrowMainGradientBox(
                null,
                rememberComposableLambda(
                    -263800265,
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
                    ),
                    lambda,
                ),
                lambda,
                48,
                1,
            )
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
    private val onPlanPurchase: (String) -> Unit,
    private val onPlanResetTraffic: (String) -> Unit,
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
    private val onSettingsPickLocale: (String) -> Unit,
    private val onSettingsPickDarkMode: (Boolean?) -> Unit,
    private val onSettingsOpenLogs: () -> Unit,
    private val onSettingsOpenProfiles: () -> Unit,
) : Function3<BoxScope, ComposerImpl, Int, Unit> {

    /**
     * Skips only when bit 0 is clear and bit 4 is set. For example, argIndex 16 gives 16 and 17
     * equal to 16, while 0 or 17 composes. boxScope is never read.
     */
    override fun invoke(boxScope: BoxScope, lambda: ComposerImpl, argIndex: Int) {
        if (argIndex and 17 == 16 && lambda.skipping) {
            lambda.skipToGroupEnd()
        } else {
            // fillMaxSize comes before padding, so the Box takes the whole gradient area and its
            // children are inset by the scaffold padding.
            val paddedModifier = Modifier.fillMaxSize().padding(paddingValues)
            // Children stack from the top start corner, and false keeps the Box's minimum
            // constraints from being passed on to them.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            // The key hash, composition locals and materialized modifier are read before the node
            // starts, so they describe this Box's position and locals.
            val compoundKeyHash = lambda.compoundKeyHash
            val currentCompositionLocalMap = lambda.currentCompositionLocalScope()
            val modifier = lambda.materializeModifier(paddedModifier)
            val factory = ComposeUiNode.Constructor
            // Must be balanced by endNode below. Between the two calls the node is created on
            // first insertion and reused on later passes.
            lambda.startReusableNode()
            if (lambda.inserting) {
                lambda.createNode(factory)
            } else {
                lambda.useNode()
            }
            AnchoredGroupPath.set_impl(lambda, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(lambda, currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val pcscLambda = ComposeUiNode.SetCompositeKeyHash
            // The compound key hash is written only on insertion or when the remembered hash
            // differs, so an unchanged position leaves the node alone.
            if (lambda.inserting || lambda.rememberedValue() != compoundKeyHash) {
                lambda.updateRememberedValue(compoundKeyHash)
                lambda.apply(compoundKeyHash, pcscLambda)
            }
            val pcsmLambda = ComposeUiNode.SetModifier
            AnchoredGroupPath.set_impl(lambda, modifier, pcsmLambda)
            // Dispatch depends on the declaration order of the tab enum, so reordering its
            // constants changes which content each tab shows. Each branch has its own
            // replace-group key, so switching tabs discards the previous tab's slots instead of
            // reusing them for different content.
            when (state.selectedTab.ordinal) {
                0 -> {
                    lambda.startReplaceGroup(61067875)
                    // The home tab gets the whole state plus its six callbacks, with a flags value
                    // of 0.
                    zzic.CrowHomeContent(
                        state,
                        onOpenInvite,
                        onToggleConnect,
                        onOpenProxy,
                        onOpenAccountDetail,
                        onSetSmartMode,
                        onSetGlobalMode,
                        lambda,
                        0,
                    )
                    lambda.endReplaceGroup()
                }
                1 -> {
                    lambda.startReplaceGroup(61082405)
                    // Only the notice sub-state is passed, so this tab sees no other part of the
                    // state.
                    zzif.NoticeTabContent(state.noticeTab, lambda, 0)
                    lambda.endReplaceGroup()
                }
                2 -> {
                    lambda.startReplaceGroup(61085311)
                    // The third argument is the negation of state.teamAccount, so a team account
                    // passes false and any other account passes true.
                    PlanTabContent(
                        state.planTab,
                        state.currentPlanId,
                        !state.teamAccount,
                        onPlanPurchase,
                        onPlanResetTraffic,
                        lambda,
                        0,
                    )
                    lambda.endReplaceGroup()
                }
                3 -> {
                    lambda.startReplaceGroup(61096901)
                    // Support content takes no state, only the chat and website callbacks.
                    zzie.SupportContent(
                        onOpenSupportChat,
                        onOpenSupportWebsite,
                        lambda,
                        0,
                    )
                    lambda.endReplaceGroup()
                }
                4 -> {
                    lambda.startReplaceGroup(61104711)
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
                        lambda,
                        0,
                    )
                    lambda.endReplaceGroup()
                }
                else -> {
                    // An ordinal outside 0–4 opens and closes an empty group and then throws
                    // StartupException, so endNode below is not reached on that path.
                    lambda.startReplaceGroup(61067653)
                    lambda.endReplaceGroup()
                    throw StartupException()
                }
            }
            // Closes the node opened by startReusableNode, after the single tab's content has been
            // emitted as its child.
            lambda.endNode()
        }
    }
}
