/*
 * Drives the main screen by keeping one Compose-observed CrowMainUiState snapshot that
 * CrowClashApp renders. User actions take one of three paths: some change uiState directly (tab
 * choice, settings navigation, closing a dialog), plain actions go out as Request values through
 * requests, and item, plan, locale and theme actions go to nullable callback fields the owner
 * assigns. The suspend setters switch to Dispatchers.Main and then replace uiState with a copy, so
 * data loaded on any dispatcher reaches the screen. Each update reads the current snapshot before
 * copying, so updates made one after another on the main thread never undo each other's fields.
 */
package com.github.kr328.clash.design

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.crowvpn.app.R
import com.github.kr328.clash.MainActivity
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.compose.ComposeDesign
import com.github.kr328.clash.design.compose.component.CrowPlanAlertKind
import com.github.kr328.clash.design.compose.screen.main.CrowMainDialog
import com.github.kr328.clash.design.compose.screen.main.CrowMainTab
import com.github.kr328.clash.design.compose.screen.main.CrowMainUiState
import com.github.kr328.clash.design.compose.screen.main.CrowTabListState
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CrowMainDesign(context: MainActivity) : ComposeDesign(context) {

    /**
     * User actions the owner handles, each sent with trySend so the Compose callbacks never
     * suspend; the result of trySend is not read.
     */
    enum class Request {
        ToggleConnect,
        OpenProxy,
        SetSmartMode,
        SetGlobalMode,
        OpenInvite,
        OpenAccountDetail,
        SettingsOpenOrders,
        SettingsOpenPanel,
        SettingsOpenApp,
        SettingsOpenNetwork,
        SettingsOpenOverride,
        SettingsOpenMetaFeature,
        SettingsCopySubscribe,
        SettingsOpenPrivacy,
        SettingsOpenTerms,
        SettingsCheckUpdate,
        SettingsLogout,
        SettingsOpenLogs,
        SettingsOpenProfiles,
        OpenSupportChat,
        OpenSupportWebsite,
        SelectHome,
        SelectNotice,
        SelectPlan,
        SelectSupport,
        SelectSettings;

        /** The names MainRequestHandler dispatches these requests under, in the same order. */
        companion object {
            val PrimaryToggle = ToggleConnect
            val PickProxy = OpenProxy
            val SmartMode = SetSmartMode
            val GlobalMode = SetGlobalMode
            val Plans = OpenInvite
            val Support = OpenAccountDetail
            val PanelWeb = SettingsOpenOrders
            val Feedback = SettingsOpenPanel
            val PrivacyTools = SettingsOpenApp
            val Routing = SettingsOpenNetwork
            val Overrides = SettingsOpenOverride
            val MetaFeatures = SettingsOpenMetaFeature
            val Account = SettingsCopySubscribe
            val ManualSubscriptionImport = SettingsOpenPrivacy
            val ManualSubscriptionUpdate = SettingsOpenTerms
            val TestLatency = SettingsCheckUpdate
            val RefreshSelectedServer = SettingsLogout
            val OpenLogs = SettingsOpenLogs
            val DeviceProfiles = SettingsOpenProfiles
            val Human = OpenSupportChat
            val OpenPanelWebsite = OpenSupportWebsite
            val OpenCrowLink = SelectHome
            val SignOut = SelectNotice
            val DeleteAccount = SelectPlan
            val BrandTap = SelectSupport
            val ShowRawNodes = SelectSettings
        }
    }

    /**
     * The tab passed to onListItemClick; the code here only ever sends Notice or Plan, because
     * other tabs drop list clicks.
     */
    enum class Tab {
        Home,
        Notice,
        Plan,
        Support
    }

    /**
     * A Compose state holder, so each new value triggers recomposition of the content bound in
     * init; it is always replaced through copy, never changed in place. The "--" strings and the
     * localized plan and server labels are what shows until setAccountCard and setSelectedServer
     * run.
     */
    var uiState by mutableStateOf(
        CrowMainUiState(
            selectedTab = CrowMainTab.Home,
            running = false,
            planName = context.getString(R.string.crow_plan_info_title),
            trafficSummary = "",
            validityLabel = "",
            validityDisplay = "--",
            remainingTraffic = "--",
            totalTraffic = "--",
            currentPlanId = null,
            teamAccount = false,
            selectedServer = context.getString(R.string.crow_select_server),
            ruleMode = true,
            noticeTab = CrowTabListState(),
            planTab = CrowTabListState(),
            initializing = true,
            connecting = false,
            dialog = null,
            settingsRoute = com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute.Hub,
            settingsState = com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState(
                email = "",
                expiryLabel = "",
                trafficLabel = "",
                subscribeUrl = "",
                versionLabel = "",
                loadingAccount = false,
                appLocale = com.github.kr328.clash.design.model.AppLocale.System,
                darkMode = com.github.kr328.clash.design.model.DarkMode.Auto,
                localeLabel = "",
                darkModeLabel = "",
            ),
        ),
    )

    /**
     * These stay null until the owner assigns them, and a null callback makes the matching UI
     * event do nothing through ?.invoke.
     */
    var onListItemClick: ((CrowMainDesign.Tab, CrowPanelListItem) -> Unit)? = null
    var onPlanPurchase: ((CrowPanelListItem) -> Unit)? = null
    var onPlanResetTraffic: ((CrowPanelListItem) -> Unit)? = null
    var onPickLocale: ((AppLocale) -> Unit)? = null
    var onPickDarkMode: ((DarkMode) -> Unit)? = null

    init {
        // The content lambda reads uiState, so every later assignment to uiState redraws
        // CrowClashApp with the new snapshot.
        bindContent {
            CrowClashApp(
                state = uiState,
                onTabSelect = {
                    // Leaving the settings tab returns its navigation to the hub
                    val shouldResetSettings = it != CrowMainTab.Settings && uiState.settingsRoute != CrowSettingsRoute.Hub
                    uiState = uiState.copy(
                        selectedTab = it,
                        settingsRoute = if (shouldResetSettings) CrowSettingsRoute.Hub else uiState.settingsRoute,
                    )
                    when (it) {
                        // The state is copied before the request is sent, so a handler that reads
                        // uiState already sees the new tab. For example, on a nested settings
                        // route, choosing Home sets the route back to Hub and sends SelectHome,
                        // while choosing Settings keeps the route.
                        CrowMainTab.Home -> requests.trySend(Request.SelectHome)
                        CrowMainTab.Notice -> requests.trySend(Request.SelectNotice)
                        CrowMainTab.Plan -> requests.trySend(Request.SelectPlan)
                        CrowMainTab.Support -> requests.trySend(Request.SelectSupport)
                        CrowMainTab.Settings -> requests.trySend(Request.SelectSettings)
                    }
                },
                onToggleConnect = { requests.trySend(Request.ToggleConnect) },
                onOpenProxy = { requests.trySend(Request.OpenProxy) },
                onSetSmartMode = { requests.trySend(Request.SetSmartMode) },
                onSetGlobalMode = { requests.trySend(Request.SetGlobalMode) },
                onOpenInvite = { requests.trySend(Request.OpenInvite) },
                onOpenAccountDetail = { requests.trySend(Request.OpenAccountDetail) },
                onOpenOrders = { requests.trySend(Request.SettingsOpenOrders) },
                onOpenSupportWebsite = { requests.trySend(Request.OpenSupportWebsite) },
                onOpenSupportChat = { requests.trySend(Request.OpenSupportChat) },
                onListItemClick = { item ->
                    // Only the notice and plan tabs show clickable list items
                    when (uiState.selectedTab) {
                        // The tab is read from uiState when the click happens, so the owner learns
                        // which list the item came from without the item itself saying so.
                        CrowMainTab.Notice -> onListItemClick?.invoke(CrowMainDesign.Tab.Notice, item)
                        CrowMainTab.Plan -> onListItemClick?.invoke(CrowMainDesign.Tab.Plan, item)
                        else -> Unit
                    }
                },
                onSettingsNavigate = { target ->
                    uiState = uiState.copy(settingsRoute = target)
                },
                onSettingsOpenPanel = { requests.trySend(Request.SettingsOpenPanel) },
                onSettingsOpenApp = { requests.trySend(Request.SettingsOpenApp) },
                onSettingsOpenNetwork = { requests.trySend(Request.SettingsOpenNetwork) },
                onSettingsOpenOverride = { requests.trySend(Request.SettingsOpenOverride) },
                onSettingsOpenMetaFeature = { requests.trySend(Request.SettingsOpenMetaFeature) },
                onSettingsCopySubscribe = { requests.trySend(Request.SettingsCopySubscribe) },
                onSettingsOpenPrivacy = { requests.trySend(Request.SettingsOpenPrivacy) },
                onSettingsOpenTerms = { requests.trySend(Request.SettingsOpenTerms) },
                onSettingsCheckUpdate = { requests.trySend(Request.SettingsCheckUpdate) },
                onSettingsLogout = { requests.trySend(Request.SettingsLogout) },
                onSettingsOpenLogs = { requests.trySend(Request.SettingsOpenLogs) },
                onSettingsOpenProfiles = { requests.trySend(Request.SettingsOpenProfiles) },
                onPlanPurchase = { item -> onPlanPurchase?.invoke(item) },
                onPlanResetTraffic = { item -> onPlanResetTraffic?.invoke(item) },
                onPickLocale = { locale -> onPickLocale?.invoke(locale) },
                onPickDarkMode = { mode -> onPickDarkMode?.invoke(mode) },
                onDismissDialog = {
                    uiState = uiState.copy(dialog = null)
                },
            )
        }
    }

    /**
     * Every nullable value is written as given, so a null clears the earlier card value instead of
     * keeping it.
     */
    suspend fun setAccountCard(
        planName: String?,
        trafficSummary: String?,
        validityLabel: String?,
        validityDisplay: String?,
        remainingTraffic: String?,
        totalTraffic: String?,
        currentPlanId: Int?,
        teamAccount: Boolean,
    ) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            planName = planName,
            trafficSummary = trafficSummary,
            validityLabel = validityLabel,
            validityDisplay = validityDisplay,
            remainingTraffic = remainingTraffic,
            totalTraffic = totalTraffic,
            currentPlanId = currentPlanId,
            teamAccount = teamAccount,
        )
    }

    /**
     * A null emptyText becomes an empty string and loading is cleared. An empty panelBaseUrl keeps
     * the stored base: if an earlier call stored base "A" and this call passes "", the tab keeps
     * "A", and only a non-empty value replaces it.
     */
    suspend fun setNoticeTabItems(items: List<CrowPanelListItem>, emptyText: String?, panelBaseUrl: String = "") = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            noticeTab = CrowTabListState(
                items = items,
                emptyText = emptyText.orEmpty(),
                loading = false,
                panelBaseUrl = panelBaseUrl.ifEmpty { uiState.noticeTab.panelBaseUrl },
            ),
        )
    }

    /**
     * A fresh CrowTabListState is built, so every field not passed here returns to that type's
     * defaults instead of keeping the old plan tab values.
     */
    suspend fun setPlanTabItems(items: List<CrowPanelListItem>, emptyText: String?) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            planTab = CrowTabListState(items = items, emptyText = emptyText.orEmpty(), loading = false),
        )
    }

    /**
     * Clears the list and shows loading but keeps emptyText and other fields; setPlanTabItems is
     * what turns loading off.
     */
    suspend fun setPlanTabLoading() = withContext(Dispatchers.Main) {
        uiState = uiState.copy(planTab = uiState.planTab.copy(items = emptyList(), loading = true))
    }

    /**
     * Copying the notice tab keeps its panelBaseUrl, so a later setNoticeTabItems call without a
     * base still has the stored one.
     */
    suspend fun setNoticeTabLoading() = withContext(Dispatchers.Main) {
        uiState = uiState.copy(noticeTab = uiState.noticeTab.copy(items = emptyList(), loading = true))
    }

    /**
     * A null name is stored as given and replaces the initial "select server" label.
     */
    suspend fun setSelectedServer(name: String?) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(selectedServer = name)
    }

    /**
     * running and connecting are separate flags, so setting running does not end a connecting
     * state; setConnecting must be called for that.
     */
    suspend fun setClashRunning(value: Boolean) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(running = value)
    }

    /**
     * Ends the start-up state that the first uiState starts in: the splash goes and connecting is allowed.
     */
    suspend fun setInitializing() = withContext(Dispatchers.Main) {
        uiState = uiState.copy(initializing = false)
    }

    suspend fun setConnecting(value: Boolean) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(connecting = value)
    }

    /**
     * Only Rule mode maps to true; every other tunnel mode makes ruleMode false.
     */
    suspend fun setProxyMode(mode: TunnelState.Mode) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(ruleMode = mode == TunnelState.Mode.Rule)
    }

    /**
     * Marks only the account part of settings as loading and keeps every other settings field as
     * it is.
     */
    suspend fun setSettingsLoadingAccount() = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            settingsState = uiState.settingsState.copy(loadingAccount = true),
        )
    }

    /**
     * Replaces the whole settings state, so the caller's value decides loadingAccount; this is how
     * a loading state set by setSettingsLoadingAccount ends.
     */
    suspend fun setSettingsState(state: com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(settingsState = state)
    }

    /**
     * dialog holds one dialog at a time, so showing this replaces any dialog already open; it
     * closes through onDismissDialog or dismissDialog.
     */
    suspend fun showAccountDetail(
        planName: String?,
        planArtRes: Int?,
        expiryLabel: String?,
        totalTraffic: String?,
        usedTraffic: String?,
        remainingTraffic: String?,
        nextResetLabel: String?,
    ) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            dialog = CrowMainDialog.AccountDetail(
                planName = planName,
                planArtRes = planArtRes,
                expiryLabel = expiryLabel,
                totalTraffic = totalTraffic,
                usedTraffic = usedTraffic,
                remainingTraffic = remainingTraffic,
                nextResetLabel = nextResetLabel,
            ),
        )
    }

    /**
     * The action callbacks are kept inside the dialog state and run by the dialog UI. Calling this
     * again, for example first with loading true and then with the generated code, replaces the
     * dialog in place with the new values.
     */
    suspend fun showInviteDialog(
        code: String?,
        link: String?,
        loading: Boolean,
        generating: Boolean,
        onGenerate: () -> Unit,
        onCopyCode: () -> Unit,
        onCopyLink: () -> Unit,
        onShareFeishu: () -> Unit,
        onShareWechat: () -> Unit,
    ) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            dialog = CrowMainDialog.Invite(
                code = code,
                link = link,
                loading = loading,
                generating = generating,
                onGenerate = onGenerate,
                onCopyCode = onCopyCode,
                onCopyLink = onCopyLink,
                onShareFeishu = onShareFeishu,
                onShareWechat = onShareWechat,
            ),
        )
    }

    /**
     * onUpdate is kept in the dialog state and runs only when the dialog invokes it; this method
     * does not close the dialog.
     */
    suspend fun showAppUpdate(version: String?, body: String?, buildTime: String?, onUpdate: () -> Unit) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            dialog = CrowMainDialog.AppUpdate(
                version = version,
                body = body,
                buildTime = buildTime,
                onUpdate = onUpdate,
            ),
        )
    }

    /**
     * When a callback is left out, its button runs an empty lambda, and closeOnly defaults to
     * false.
     */
    suspend fun showPlanAlert(
        kind: CrowPlanAlertKind,
        closeOnly: Boolean = false,
        onPrimary: () -> Unit = {},
        onSecondary: () -> Unit = {},
    ) = withContext(Dispatchers.Main) {
        uiState = uiState.copy(
            dialog = CrowMainDialog.PlanAlert(
                kind = kind,
                closeOnly = closeOnly,
                onPrimary = onPrimary,
                onSecondary = onSecondary,
            ),
        )
    }

    /**
     * Shows one notice in a dialog; imageUrl is not drawn.
     */
    suspend fun showNoticeDetail(title: String, updatedAt: String, imageUrl: String?, content: String, createdAt: String) =
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(dialog = CrowMainDialog.NoticeDetail(title, updatedAt, content, createdAt))
        }

    /**
     * This is not a suspend function and does not switch dispatchers, so the write runs on the
     * caller's thread. It sends SelectPlan just as a tap on the Plan tab would, but unlike
     * onTabSelect it leaves settingsRoute unchanged.
     */
    fun focusPlanTab() {
        uiState = uiState.copy(selectedTab = CrowMainTab.Plan)
        requests.trySend(Request.SelectPlan)
    }

    /**
     * Does what onDismissDialog does, but coroutines can call it from any dispatcher because it
     * switches to Dispatchers.Main first.
     */
    suspend fun dismissDialog() = withContext(Dispatchers.Main) {
        uiState = uiState.copy(dialog = null)
    }
}
