/*
 * Holder of the main screen's composables: the screen itself (bottom bar, tab body, dialogs,
 * splash), its dialog switch and the support tab.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.design.CrowLogsDesign1
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.compose.component.CrowAppUpdateDialog
import com.github.kr328.clash.design.compose.component.CrowPlanAlertDialog
import com.github.kr328.clash.design.compose.component.CrowPlanDetailState
import com.github.kr328.clash.design.compose.screen.main.CrowMainDialog
import com.github.kr328.clash.design.compose.screen.main.CrowMainScreenBodyLambda
import com.github.kr328.clash.design.compose.screen.main.CrowMainScreenSetSystemBars
import com.github.kr328.clash.design.compose.screen.main.CrowMainTab
import com.github.kr328.clash.design.compose.screen.main.CrowMainUiState
import com.github.kr328.clash.design.compose.screen.main.`ComposableSingletons$CrowMainScreenKt`
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode

object zzie {
    /**
     * The main screen: the bottom bar selects tabs, the body shows the selected tab, the dialog in
     * state is drawn above it, and the splash covers everything while state.initializing is set.
     * onPlanOpenDetail and onPlanDismissDetail have no consumer on this screen.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    @Composable
    fun CrowMainScreen(
        state: CrowMainUiState,
        onSelectTab: (CrowMainTab) -> Unit,
        onSettingsNavigate: (CrowSettingsRoute) -> Unit,
        onSettingsOpenOrders: () -> Unit,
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
        onSettingsPickLocale: (AppLocale) -> Unit,
        onSettingsPickDarkMode: (DarkMode) -> Unit,
        onSettingsOpenLogs: () -> Unit,
        onSettingsOpenProfiles: () -> Unit,
        onOpenInvite: () -> Unit,
        onToggleConnect: () -> Unit,
        onOpenProxy: () -> Unit,
        onOpenAccountDetail: () -> Unit,
        onSetSmartMode: () -> Unit,
        onSetGlobalMode: () -> Unit,
        onPlanPurchase: (CrowPanelListItem) -> Unit,
        onPlanResetTraffic: (CrowPanelListItem) -> Unit,
        onPlanOpenDetail: (CrowPanelListItem) -> Unit,
        onPlanDismissDetail: () -> Unit,
        onOpenSupportChat: () -> Unit,
        onOpenSupportWebsite: () -> Unit,
        onDismissDialog: () -> Unit,
    ) {
        // The view and the surface colour are read here, during composition, because the
        // SideEffect block below is not composable and can't read composition locals or the theme.
        val view = LocalView.current
        val navColor = MaterialTheme.colorScheme.surface
        // The surface counts as light when its red, green and blue channels (each 0 to 1) add up
        // to more than 1.5. White gives 3.0, so light; a dark grey of 0.1 per channel gives 0.3,
        // so dark.
        val lightNav = navColor.red + navColor.green + navColor.blue > 1.5f
        // SideEffect runs after each successful composition, so the bars are set again whenever
        // this screen recomposes. CrowMainScreenSetSystemBars returns a function, which is called
        // at once with the colour's packed bits as a Long.
        SideEffect { CrowMainScreenSetSystemBars(view, navColor.value.toLong(), lightNav)() }
        // The Box stacks its children in call order: the scaffold is drawn first, any dialog over
        // it, and the splash over both. Reordering these calls changes what covers what.
        Box(Modifier.fillMaxSize()) {
            // The transparent container lets whatever lies behind the Box show through. The
            // Scaffold's inner padding is passed to the function the body lambda returns, so the
            // tab body is laid out clear of the bottom bar.
            Scaffold(
                containerColor = Color.Transparent,
                bottomBar = { CrowLogsDesign1(state, 0, onSelectTab)() },
            ) { padding ->
                CrowMainScreenBodyLambda(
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
                )(padding)
            }
            // The dialog drawn follows state.dialog alone on each recomposition, and every kind of
            // dialog gets the same onDismissDialog.
            CrowMainDialogs(state.dialog, onDismissDialog)
            // The scaffold and any dialog stay composed underneath the splash, so they are already
            // in place when it goes away.
            if (state.initializing) zzbp.CrowAppSplashScreen(Modifier.fillMaxSize())
        }
    }

    /** Draws the one dialog the state holds, or nothing when it is null. */
    @JvmStatic
    @Composable
    fun CrowMainDialogs(dialog: CrowMainDialog?, onDismiss: () -> Unit) {
        // Each branch maps one CrowMainDialog subtype to its composable. Nullable text fields are
        // turned into empty strings with orEmpty so the dialogs always receive text, while
        // planArtRes, code, link and the flags pass through unchanged.
        when (dialog) {
            null -> Unit
            is CrowMainDialog.AccountDetail -> zzhq.CrowPlanDetailDialog(
                CrowPlanDetailState(
                    dialog.planName.orEmpty(),
                    dialog.planArtRes,
                    dialog.expiryLabel.orEmpty(),
                    dialog.totalTraffic.orEmpty(),
                    dialog.usedTraffic.orEmpty(),
                    dialog.remainingTraffic.orEmpty(),
                    dialog.nextResetLabel.orEmpty(),
                ),
                onDismiss,
            )
            is CrowMainDialog.AppUpdate -> zzhl.CrowModalOverlay(onDismiss = onDismiss) {
                // AppUpdate and NoticeDetail are wrapped in CrowModalOverlay, which also gets
                // onDismiss; the other dialogs are called directly. The update dialog's onUpdate
                // action comes from the dialog state, not from the screen's callbacks.
                CrowAppUpdateDialog(
                    dialog.version.orEmpty(),
                    dialog.buildTime.orEmpty(),
                    dialog.body.orEmpty(),
                    onDismiss,
                    dialog.onUpdate,
                )
            }
            is CrowMainDialog.Invite -> zzhi.CrowInviteDialog(
                dialog.code,
                dialog.link,
                dialog.loading,
                dialog.generating,
                onDismiss,
                dialog.onGenerate,
                dialog.onCopyCode,
                dialog.onCopyLink,
                dialog.onShareFeishu,
                dialog.onShareWechat,
            )
            is CrowMainDialog.NoticeDetail -> zzhl.CrowModalOverlay(onDismiss = onDismiss) {
                // Builds a list item from the notice so the Notice tab's card can draw it. The
                // title fills both of the first two constructor arguments, and the body goes in
                // htmlContent.
                val item = CrowPanelListItem(dialog.title, dialog.title, dialog.updatedAt, htmlContent = dialog.content)
                // The copy sets publishedAtLabel to createdAt, and the card prefers
                // publishedAtLabel over its subtitle, so a non-null createdAt is the date shown.
                // onContentReady is a no-op because nothing here waits for the body's height.
                zzif.NoticeContentCard(item.copy(publishedAtLabel = dialog.createdAt), "") {}
            }
            is CrowMainDialog.PlanAlert -> CrowPlanAlertDialog(
                dialog.kind,
                dialog.closeOnly,
                onDismiss,
                dialog.onPrimary,
                dialog.onSecondary,
            )
        }
    }

    /** The support tab: a title, a hint and the chat and website buttons. */
    @JvmStatic
    @Composable
    fun SupportContent(onOpenSupportChat: () -> Unit, onOpenSupportWebsite: () -> Unit) {
        // Centres the title, hint and buttons as a group vertically, with 16 dp between them and
        // 24 dp of padding around.
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.crow_tab_support),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            // The hint uses onSurfaceVariant, a lower-emphasis colour than the bold title above
            // it.
            Text(stringResource(R.string.crow_support_hint), color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Both buttons fill the width so they line up, and both take their content from
            // precompiled singleton lambdas. The filled button runs the chat action and the
            // outlined one the website action.
            Button(
                onClick = onOpenSupportChat,
                modifier = Modifier.fillMaxWidth(),
                content = `ComposableSingletons$CrowMainScreenKt`.lambda_1,
            )
            OutlinedButton(
                onClick = onOpenSupportWebsite,
                modifier = Modifier.fillMaxWidth(),
                content = `ComposableSingletons$CrowMainScreenKt`.lambda_2,
            )
        }
    }
}
