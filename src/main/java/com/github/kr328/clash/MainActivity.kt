/*
 * Runs the app's main screen. Logged-out users are sent to the login screen. Otherwise the code
 * wires the design's callbacks and then loops, each time handling one service event, one UI
 * request or, while connected, a one-second tick. Account data comes from AuthRepository, is
 * merged with any team account, and is stored in cachedAccountInfo, which the connect,
 * account-detail and invite flows reuse. The proxy mode is saved in uiStore.crowGlobalMode and
 * compared with the running service on every fetch. The notice and plan loaders fill id-keyed
 * caches, so a list click can open either a notice detail or a checkout.
 */
package com.github.kr328.clash

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.LocaleListCompat
import com.crowvpn.app.R
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.common.util.ticker
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.adapter.CrowPlanPeriodItem
import com.github.kr328.clash.design.compose.component.CrowPlanAlertKind
import com.github.kr328.clash.design.compose.screen.main.CrowMainTab
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState
import com.github.kr328.clash.design.compose.util.planArtDrawable
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode
import com.github.kr328.clash.design.ui.ToastDuration
import com.github.kr328.clash.design.util.CrowPanelI18n
import com.github.kr328.clash.panel.AppUpdateCheckResult
import com.github.kr328.clash.panel.AuthException
import com.github.kr328.clash.panel.AuthRepository
import com.github.kr328.clash.panel.CrowProxyDefaults
import com.github.kr328.clash.panel.CrowProxyRouting
import com.github.kr328.clash.panel.PanelAccountInfo
import com.github.kr328.clash.panel.PanelNotice
import com.github.kr328.clash.panel.PanelPlan
import com.github.kr328.clash.panel.PanelPlanCache
import com.github.kr328.clash.panel.PanelRepository
import com.github.kr328.clash.panel.PanelTrafficFormatter
import com.github.kr328.clash.panel.checkForUpdate
import com.github.kr328.clash.update.AppUpdateActions
import com.github.kr328.clash.update.InstallPermissionRequiredException
import com.github.kr328.clash.update.downloadAndInstall
import com.github.kr328.clash.util.RemoteReadiness
import com.github.kr328.clash.util.ShareAppLauncher
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService
import com.github.kr328.clash.util.withClashOrNull
import com.github.kr328.clash.util.withProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * BaseActivity calls the suspend main() below as this screen's entry point; the UI surface is a
 * CrowMainDesign.
 */
class MainActivity : BaseActivity() {

    /**
     * The repositories and update actions are lazy, so each one is built on first use, not when
     * the activity object is constructed.
     */
    internal val authRepository by lazy { AuthRepository(this) }
    internal val panelRepository by lazy { PanelRepository(this) }
    private val appUpdateActions by lazy { AppUpdateActions(this) }
    /**
     * Maps a notice id string to its notice. loadNotices clears and refills it on each successful
     * load, and onListItemClick reads it to find the notice to show.
     */
    private val noticeCache = LinkedHashMap<String, PanelNotice>()
    /**
     * Maps a plan id string to its plan, filled by loadPlans. onListItemClick uses it to find
     * which plan to open in checkout.
     */
    private val planCache = LinkedHashMap<String, PanelPlan>()
    /**
     * Only refreshAccountInfo writes this, and it stores the team-merged account. It stays null
     * until the first successful fetch. loadSettingsAccountDetails does not update it, so invite
     * requests can see empty strings until the home or account flows have run.
     */
    internal var cachedAccountInfo: PanelAccountInfo? = null

    override suspend fun main() {
        // This check runs before any design is created. A logged-out user therefore never sees
        // this screen, and passing 0,0 to overridePendingTransition suppresses the switch
        // animation.
        if (!authRepository.authStore.isLoggedIn()) {
            startActivity(LoginActivity::class.intent)
            overridePendingTransition(0, 0)
            finish()
            return
        }
        val design = CrowMainDesign(this)

        // A clicked id is looked up in both caches, and notices are checked first. If the key "5"
        // exists in both maps, the notice detail opens and the plan is ignored.
        design.onListItemClick = { _, item -> val id = item.id
            val notice = noticeCache[id]
            val plan = planCache[id]
            if (notice != null) {
                // The detail is shown in a coroutine so the click callback returns at once. The
                // same PanelNotice formatter builds both the updated and created timestamps.
                launch {
                    design.showNoticeDetail(
                        title = notice.title,
                        updatedAt = PanelNotice.formatDetailTimestamp(notice.updatedAt),
                        imageUrl = null,
                        content = notice.content,
                        createdAt = PanelNotice.formatDetailTimestamp(notice.createdAt),
                    )
                }
            } else if (plan != null) {
                // A plan row click opens checkout with no period key, so no period extra is added
                // to the intent.
                openPlanCheckout(plan.id, null)
            }
        }
        // Purchase and traffic reset go through the same checkout entry; only the period key the
        // design passes differs.
        design.onPlanPurchase = { MainActivityItemClickHandler(this, 0)(it) }
        design.onPlanResetTraffic = { MainActivityItemClickHandler(this, 1)(it) }
        design.onPickLocale = { locale ->
            launch {
                // The new locale is saved and handed to AppCompat (no tag: the system's languages)
                // before recreate(), so the rebuilt activity loads its resources in it.
                uiStore.appLocale = locale
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale.languageTag))
                design.setSettingsState(buildSettingsUiState())
                recreate()
            }
        }
        design.onPickDarkMode = { mode ->
            launch {
                // The same sequence as the locale picker: save the dark mode, refresh the settings
                // panel, then recreate so the theme is applied.
                uiStore.darkMode = mode
                design.setSettingsState(buildSettingsUiState())
                recreate()
            }
        }
        setContentDesign(design)
        // The settings panel is filled with the saved email and local preferences before any
        // network call, so it has content right away.
        design.setSettingsState(buildSettingsUiState())
        // This copies the service's current mode into uiStore before the first fetch. Without it,
        // fetch would push a stale saved mode onto a service that is already running.
        syncProxyModeFromPersist()
        // The startup refresh and first fetch run in their own coroutine, so the event loop below
        // starts without waiting for the service round trip.
        launch { startup(this, design) }
        // Emits one tick every 1000 ms. The loop consumes these ticks only while the proxy is
        // running.
        val ticker = ticker(TimeUnit.SECONDS.toMillis(1))

        // Each pass of select handles exactly one ready source, whether service event, design
        // request or tick. It then rebuilds the clauses, so a request handler that suspends delays
        // every other source.
        while (isActive) {
            select<Unit> {
                events.onReceive {
                    when (it) {
                        // Start and stop can both change the running flag and
                        // the mode, so they trigger a full fetch.
                        Event.ClashStart, Event.ClashStop ->
                            design.fetch()
                        // A newly loaded profile can change the selected node, so only the server
                        // label is refreshed here.
                        Event.ProfileLoaded -> refreshSelectedServer(design)
                        else -> handleEvent(it, design)
                    }
                }
                design.requests.onReceive {
                    when (it) {
                        CrowMainDesign.Request.ToggleConnect -> handleToggleConnect(design)

                        CrowMainDesign.Request.SettingsCheckUpdate -> handleCheckUpdate(design)

                        CrowMainDesign.Request.OpenAccountDetail ->
                            handleOpenAccountDetail(design)

                        CrowMainDesign.Request.SetSmartMode, CrowMainDesign.Request.SetGlobalMode -> {
                            val next =
                                if (it == CrowMainDesign.Request.SetSmartMode) {
                                    TunnelState.Mode.Rule
                                } else {
                                    TunnelState.Mode.Global
                                }
                            applyProxyMode(design, next)
                        }

                        CrowMainDesign.Request.SelectNotice -> loadNotices(design)

                        CrowMainDesign.Request.SelectPlan -> loadPlans(design)

                        CrowMainDesign.Request.SelectSettings -> loadSettingsAccountDetails(design)

                        // The dialog opens at once and is filled once the panel returns the invite.
                        CrowMainDesign.Request.OpenInvite -> runHandleInvite(this@MainActivity, design)

                        CrowMainDesign.Request.SettingsCopySubscribe -> copySettingsSubscribe(design)

                        CrowMainDesign.Request.SettingsLogout -> logoutFromSettings()

                        CrowMainDesign.Request.SettingsOpenOrders -> runOpenOrderPage(this@MainActivity, design)

                        CrowMainDesign.Request.SettingsOpenPanel -> runOpenPanelUrl(this@MainActivity, design)

                        CrowMainDesign.Request.SettingsOpenPrivacy -> runOpenPrivacyPage(this@MainActivity, design)

                        CrowMainDesign.Request.SettingsOpenTerms -> runOpenTermsPage(this@MainActivity, design)

                        else -> handleDesignRequest(design, it as CrowMainDesign.Request)
                    }
                }
                // The tick clause is added only when clashRunning is true at the moment select is
                // built. While disconnected, the screen is not polled; the flag is checked again
                // on each pass.
                if (clashRunning) {
                    ticker.onReceive {
                        design.fetch()
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Stores the new intent, so any later getIntent() call returns the latest launch intent
        // and not the one that created the activity.
        setIntent(intent)
    }

    /**
     * Builds the settings panel state. By default it uses the saved email and empty account
     * fields, with loading off. Locale and dark mode are read from uiStore on every call, so a
     * fresh pick appears as soon as this is rebuilt.
     */
    fun buildSettingsUiState(
        account: String = panelRepository.currentEmail(),
        expiryDate: String = "",
        dataLeft: String = "",
        subscribe: String = "",
        loadingAccount: Boolean = false,
    ): CrowSettingsUiState {
        val version = appVersionLabel()
        val locale = uiStore.appLocale
        val darkMode = uiStore.darkMode
        // The when is used as an expression, so it must cover every AppLocale. Adding a locale
        // will not compile until it has a label branch here.
        val languageLabel =
            getString(
                when (uiStore.appLocale) {
                    AppLocale.System -> R.string.crow_locale_system
                    AppLocale.English -> R.string.crow_locale_english
                    AppLocale.ChineseSimplified -> R.string.crow_locale_chinese_simplified
                    AppLocale.ChineseTraditionalHK -> R.string.crow_locale_chinese_traditional_hk
                    AppLocale.ChineseTraditionalTW -> R.string.crow_locale_chinese_traditional_tw
                    AppLocale.Japanese -> R.string.crow_locale_japanese
                    AppLocale.Korean -> R.string.crow_locale_korean
                    AppLocale.Russian -> R.string.crow_locale_russian
                    AppLocale.Vietnamese -> R.string.crow_locale_vietnamese
                },
            )
        // Every DarkMode value needs its own branch here, as with the locale labels above.
        val darkModeLabel =
            getString(
                when (uiStore.darkMode) {
                    DarkMode.Auto -> R.string.follow_system_android_10
                    DarkMode.ForceLight -> R.string.always_light
                    DarkMode.ForceDark -> R.string.always_dark
                },
            )
        return CrowSettingsUiState(
            email = account,
            expiryLabel = expiryDate,
            trafficLabel = dataLeft,
            subscribeUrl = subscribe,
            versionLabel = version,
            loadingAccount = loadingAccount,
            appLocale = locale,
            darkMode = darkMode,
            localeLabel = languageLabel,
            darkModeLabel = darkModeLabel,
        )
    }

    /**
     * Only AuthException is caught here. Its message is shown when present; otherwise the generic
     * subscribe-failure string is shown.
     */
    suspend fun copySettingsSubscribe(design: CrowMainDesign) {
        try {
            val subscribe = panelRepository.fetchSubscribeUrl()
            val clipboard = getSystemService(ClipboardManager::class.java)
            clipboard.setPrimaryClip(ClipData.newPlainText("subscribe", subscribe))
            design.showToast(R.string.copied, ToastDuration.Short)
        } catch (error: AuthException) {
            design.showToast(
                error.message ?: getString(R.string.crow_account_subscribe_failed),
            )
        }
    }

    suspend fun loadSettingsAccountDetails(design: CrowMainDesign) {
        // The panel shows a loading state first. Both paths below then rebuild it with
        // loadingAccount false, so the spinner always clears.
        design.setSettingsLoadingAccount()
        try {
            // forceRefresh true fetches current account data for the settings panel. The team
            // account is optional: if fetching it fails it becomes null and the base account is
            // used unchanged.
            var account = authRepository.fetchAccountInfo(true)
            val teamAccount = runCatching {
                panelRepository.fetchTeamAccount()
            }.getOrNull()
            if (account != null && teamAccount != null) {
                account = teamAccount.applyTo(account)
            }
            // If the subscribe link cannot be fetched, the panel just shows an empty link; the
            // other account fields still load.
            val subscribeUrl = runCatching {
                panelRepository.fetchSubscribeUrl()
            }.getOrDefault("")
            val generatedState = buildSettingsUiState(
                account = panelRepository.currentEmail(),
                expiryDate = account?.let {
                    // A missing or zero expiry counts as no expiry. For example, expiredAtSeconds
                    // null becomes 0, fails the > 0 test and shows the no-expiry string. A null
                    // account gives an empty label.
                    if ((it.expiredAtSeconds ?: 0L) > 0L) {
                        it.expiryDateTimeLabel()
                    } else {
                        getString(R.string.crow_settings_no_expiry)
                    }
                } ?: "",
                dataLeft = account?.trafficSummary().orEmpty(),
                subscribe = subscribeUrl,
                loadingAccount = false,
            )
            design.setSettingsState(generatedState)
        } catch (_: Exception) {
            design.setSettingsState(
                buildSettingsUiState(
                    account = panelRepository.currentEmail(),
                    expiryDate = "",
                    dataLeft = "",
                    subscribe = "",
                    loadingAccount = false,
                ),
            )
        }
    }

    suspend fun logoutFromSettings() {
        // The service is stopped before the profiles are cleared, so it is not left running on
        // removed profiles. NEW_TASK with CLEAR_TASK then drops this task's whole back stack in
        // favour of the login screen.
        stopClashService()
        panelRepository.logoutAndClearProfiles()
        startActivity(
            LoginActivity::class.intent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
        )
        overridePendingTransition(0, 0)
        finish()
    }

    suspend fun openSettingsUrl(design: CrowMainDesign, url: String) {
        // An empty URL only shows a toast, and no view intent is sent.
        if (url.isEmpty()) {
            design.showToast(R.string.crow_account_url_empty, ToastDuration.Short)
            return
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    suspend fun refreshSubscriptionAndAccount(design: CrowMainDesign) {
        // Refreshing the subscription runs on the IO dispatcher. It finishes before the account
        // refresh, so the account card reflects the updated subscription.
        withContext(Dispatchers.IO) {
            refreshSubscription()
        }
        refreshAccountInfo(design, true)
        // Switches to the Home tab directly in the UI state. It also queues a SelectHome request
        // with trySend, which does not suspend, so the handler running inside the loop cannot
        // block on its own channel.
        design.uiState =
            design.uiState.copy(selectedTab = CrowMainTab.Home)
        design.requests.trySend(CrowMainDesign.Request.SelectHome)
        design.fetch()
    }

    suspend fun shareInviteToApp(design: CrowMainDesign, inviteUrl: String?, channelIndex: Int) {
        // Surrounding whitespace is trimmed, and a null URL counts as empty, so "  " or null both
        // show the empty-invite toast.
        val url = inviteUrl?.trim().orEmpty()
        if (url.isEmpty()) {
            design.showToast(R.string.crow_invite_empty, ToastDuration.Short)
            return
        }
        val shareText = getString(R.string.crow_invite_share_message, url)
        val clipboard = getSystemService(ClipboardManager::class.java)
        // The share text goes to the clipboard before any app is opened. If no matching app is
        // installed, the hint toast tells the user to paste it somewhere else.
        clipboard.setPrimaryClip(ClipData.newPlainText("crowvpn", shareText))
        // openFirstAvailable returns whether an app from the package list was launched; that
        // result picks the "opened" or "hint" toast below. Any index other than 0 or 1 throws.
        val launched =
            when (channelIndex) {
                0 -> ShareAppLauncher.openFirstAvailable(this, ShareAppLauncher.FEISHU_PACKAGES)
                1 -> ShareAppLauncher.openFirstAvailable(this, ShareAppLauncher.WECHAT_PACKAGES)
                else -> throw NoWhenBranchMatchedException()
            }
        design.showToast(
            when (channelIndex) {
                0 ->
                    if (launched) {
                        R.string.crow_invite_share_feishu_opened
                    } else {
                        R.string.crow_invite_share_feishu_hint
                    }
                1 ->
                    if (launched) {
                        R.string.crow_invite_share_wechat_opened
                    } else {
                        R.string.crow_invite_share_wechat_hint
                    }
                else -> throw NoWhenBranchMatchedException()
            },
            ToastDuration.Short,
        )
    }

    suspend fun showInviteDialog(
        design: CrowMainDesign,
        inviteCode: String,
        inviteUrl: String,
        showCopyCode: Boolean = false,
        showCopyUrl: Boolean = false,
    ) {
        // Each dialog callback starts its own coroutine. The first one asks the panel for a new
        // invite and redraws the dialog with it; the flags show it loading or generating.
        design.showInviteDialog(
            inviteCode,
            inviteUrl,
            showCopyCode,
            showCopyUrl,
            { launch { generateInviteDialog(design, inviteCode, inviteUrl) } },
            { launch { copyText(design, inviteCode) } },
            { launch { copyText(design, inviteUrl) } },
            { launch { shareInviteToApp(design, inviteUrl, 0) } },
            { launch { shareInviteToApp(design, inviteUrl, 1) } },
        )
    }

    /**
     * Returns the installed versionName. It returns an empty string when the lookup throws or the
     * name is null; the update check passes this value as the current version.
     */
    fun appVersionLabel(): String {
        return runCatching {
            packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        }.getOrDefault("")
    }

    suspend fun applyProxyMode(design: CrowMainDesign, mode: TunnelState.Mode) {
        // The choice is saved before the service is contacted. It therefore survives even when the
        // service call below returns null or exceeds the 12000 ms limit.
        uiStore.crowGlobalMode = mode == TunnelState.Mode.Global
        withClashOrNull(12000L) {
            setProxyMode(mode)
        }
        // In Global mode, the global selector is also synced with the current routing.
        if (mode == TunnelState.Mode.Global) {
            // Selector sync failures are ignored; the mode is still applied below.
            runCatching {
                CrowProxyRouting.syncGlobalSelector(this)
            }
        }
        // The UI is updated last, and always, whether or not the service accepted the mode.
        design.setProxyMode(mode)
    }

    /**
     * If the service gives no answer in time, this returns early and keeps the saved mode as it
     * was.
     */
    suspend fun syncProxyModeFromPersist() {
        val remoteMode =
            withClashOrNull(12000L) {
                currentMode()
            } ?: return
        uiStore.crowGlobalMode = remoteMode == TunnelState.Mode.Global
    }

    /**
     * Makes the screen match the service. When stopped, the saved mode is shown. When running, a
     * differing service mode is overwritten with the saved one. For example, saved Global with
     * service Rule leads to applyProxyMode(Global). A null answer shows the saved mode. A matching
     * mode is shown as is, and Global also resyncs the selector.
     */
    suspend fun CrowMainDesign.fetch() {
        val running = clashRunning
        setClashRunning(running)
        val desiredMode =
            if (uiStore.crowGlobalMode) {
                TunnelState.Mode.Global
            } else {
                TunnelState.Mode.Rule
            }
        if (!clashRunning) {
            setProxyMode(desiredMode)
        } else {
            val current =
                withClashOrNull(12000L) {
                    currentMode()
                }
            if (current != null && current != desiredMode) {
                applyProxyMode(this, desiredMode)
            } else if (current == null) {
                setProxyMode(desiredMode)
            } else {
                setProxyMode(current)
                if (current == TunnelState.Mode.Global) {
                    runCatching {
                        CrowProxyRouting.syncGlobalSelector(this@MainActivity)
                    }
                }
            }
        }
        // If the server-name lookup fails, the error is swallowed so a fetch still completes. A
        // failed lookup only leaves the old label showing.
        runCatching {
            refreshSelectedServer(this)
        }
    }

    /** The same fetch, for callers that hold the design as an argument. */
    @JvmName("fetchDesign")
    suspend fun fetch(design: CrowMainDesign) = design.fetch()

    suspend fun refreshSelectedServer(design: CrowMainDesign) {
        // Reading the selected node runs on the IO dispatcher, and the design is updated once the
        // name is back.
        val serverName = withContext(Dispatchers.IO) { resolveSelectedServerName() }
        design.setSelectedServer(serverName)
    }

    suspend fun handleOpenAccountDetail(design: CrowMainDesign) {
        // Forces a fresh account fetch. On failure the screen is still refreshed, then an error
        // toast appears and no detail is shown.
        val ok = refreshAccountInfo(design, true)
        if (!ok) {
            design.fetch()
            design.showToast(R.string.crow_account_info_failed, ToastDuration.Long)
            return
        }
        design.fetch()
        val account = cachedAccountInfo ?: return
        // An exhausted or expired plan shows its alert in place of the detail sheet.
        if (showPlanAlertIfNeeded(design, account)) {
            return
        }
        val planName = CrowPanelI18n.localizePlanName(this, account.planName)
        // A null planId becomes 0 when choosing the plan artwork.
        val planImageRes = planArtDrawable(account.planId ?: 0, account.planName)
        val expiry = account.expiryDateTimeLabel()
        val total = account.totalTrafficLabel()
        // Used traffic is upload plus download, shown only when the plan has a positive quota;
        // otherwise it shows "--".
        val used =
            if (account.transferEnableBytes > 0) {
                PanelTrafficFormatter.format(account.uploadBytes + account.downloadBytes)
            } else {
                "--"
            }
        val remain = account.remainingTrafficLabel()
        // The reset time is in seconds and is multiplied by 1000 for Date. A null or non-positive
        // value shows "--".
        val reset =
            account.nextResetAtSeconds
                ?.let { sec ->
                    if (sec > 0) {
                        PanelAccountInfo.DATETIME_FORMAT.format(Date(sec * 1000))
                    } else {
                        "--"
                    }
                }
                ?: "--"
        design.showAccountDetail(
            planName = planName,
            planArtRes = planImageRes,
            expiryLabel = expiry,
            totalTraffic = total,
            usedTraffic = used,
            remainingTraffic = remain,
            nextResetLabel = reset,
        )
    }

    /**
     * If the proxy is running, this disconnects it. Otherwise it checks the service, account, plan
     * and profile in turn before starting the proxy. Every early return inside the try still runs
     * the finally block, so the connecting indicator is always cleared and the screen refreshed.
     */
    suspend fun handleToggleConnect(design: CrowMainDesign) {
        if (clashRunning) {
            stopClashService()
            design.fetch()
            return
        }
        design.setConnecting(true)
        try {
            // If the profile service is not ready after its retries, the connect attempt stops
            // with a service-unavailable toast.
            val profileReady = RemoteReadiness.awaitProfileServiceWithRetry()
            if (!profileReady) {
                design.showToast(R.string.crow_connect_service_unavailable, ToastDuration.Long)
                return
            }

            // With no cached account, a normal fetch is tried first, then a forced one. The
            // connection is refused only if both return nothing. With a cached account, only the
            // screen is refreshed.
            if (cachedAccountInfo == null) {
                if (!refreshAccountInfo(design, false)) {
                    if (!refreshAccountInfo(design, true)) {
                        design.fetch()
                        design.showToast(R.string.crow_account_info_failed, ToastDuration.Long)
                        return
                    }
                }
            } else {
                design.fetch()
            }

            val account = cachedAccountInfo
            // An exhausted or expired plan blocks the connection and shows the matching alert.
            if (account != null && showPlanAlertIfNeeded(design, account)) {
                return
            }

            // Waiting for the profile runs on the IO dispatcher. If it ends false, the connection
            // stops with a subscription-sync toast.
            val profileLoaded = withContext(Dispatchers.IO) { awaitProfile() }
            if (!profileLoaded) {
                design.showToast(R.string.auth_subscribe_sync_failed, ToastDuration.Long)
                return
            }

            // Makes sure the auto-select choice is in place before the service starts.
            CrowProxyDefaults.ensureAutoSelectSelection(this)

            startClash(design)
            design.fetch()
        } catch (error: Exception) {
            Log.w("ClashMetaForAndroid", "Connect toggle failed", error)
            design.showToast(R.string.crow_connect_failed, ToastDuration.Long)
        } finally {
            design.fetch()
            design.setConnecting(false)
        }
    }

    suspend fun handleCheckUpdate(design: CrowMainDesign) {
        design.showToast(R.string.crow_update_checking, ToastDuration.Short)
        try {
            val currentVersion = appVersionLabel()
            // The check compares against appVersionLabel(). When an update is available, the
            // dialog's update button starts the download in its own coroutine.
            when (val result = appUpdateActions.repository.checkForUpdate(currentVersion)) {
                AppUpdateCheckResult.UpToDate ->
                    design.showToast(R.string.crow_settings_up_to_date, ToastDuration.Short)
                is AppUpdateCheckResult.Available -> {
                    val info = result.info
                    design.showAppUpdate(
                        version = info.version,
                        body = info.body,
                        buildTime = info.buildTime.orEmpty(),
                        onUpdate = { launch { downloadAndInstallUpdate(design, info.downloadUrl()) } },
                    )
                }
            }
        } catch (error: Exception) {
            // updateErrorMessage turns the exception into text. If that text is blank, the generic
            // check-failure string is shown.
            val message = appUpdateActions.updateErrorMessage(error)
            design.showToast(
                message.ifBlank { getString(R.string.crow_update_check_failed) },
            )
        }
    }

    suspend fun downloadAndInstallUpdate(design: CrowMainDesign, downloadUrl: String) {
        design.showToast(R.string.crow_update_downloading, ToastDuration.Short)
        try {
            appUpdateActions.downloadAndInstall(downloadUrl)
        } catch (_: InstallPermissionRequiredException) {
            design.showToast(R.string.crow_update_install_permission, ToastDuration.Long)
            appUpdateActions.requestInstallPermission()
        } catch (error: Exception) {
            val message = appUpdateActions.updateErrorMessage(error)
            design.showToast(
                message.ifBlank { getString(R.string.crow_update_download_failed) },
            )
        }
    }

    suspend fun copyText(design: CrowMainDesign, text: String) {
        val clipboard = getSystemService(ClipboardManager::class.java)
        // Replaces the primary clip with plain text and confirms with a short toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("crowvpn", text))
        design.showToast(R.string.copied, ToastDuration.Short)
    }

    /**
     * Fetches the account, merges any team account, stores the result in cachedAccountInfo and
     * fills the home account card. It returns false only when fetchAccountInfo returns null. A
     * failing team fetch falls back to the plain account.
     */
    suspend fun refreshAccountInfo(
        design: CrowMainDesign,
        forceRefresh: Boolean,
    ): Boolean {
        val account = authRepository.fetchAccountInfo(forceRefresh) ?: return false
        val merged =
            runCatching {
                panelRepository.fetchTeamAccount()
            }.getOrNull()?.let { teamAccount ->
                teamAccount.applyTo(account)
            } ?: account
        cachedAccountInfo = merged
        val planName = CrowPanelI18n.localizePlanName(this, merged.planName)
        val remaining = merged.trafficSummary()
        val expiredAtSeconds = merged.expiredAtSeconds
        // Order matters here. An unactivated plan is checked before an expired one, and both
        // before the timestamp. A plan that is neither, with expiredAtSeconds null or 0, gets the
        // fixed last label.
        val expiryLabel =
            when {
                merged.isUnactivatedPlan() -> "未激活"
                merged.isPlanExpired() -> "已到期"
                expiredAtSeconds != null && expiredAtSeconds > 0 ->
                    PanelAccountInfo.EXPIRY_FORMAT.format(Date(1000 * expiredAtSeconds))
                else -> "永久"
            }
        // Here an expired plan is checked first and gets the localized expired string. An
        // unactivated plan shows "--", and a positive timestamp uses the short date format.
        val compactExpiry =
            when {
                merged.isPlanExpired() -> getString(R.string.crow_home_plan_expired)
                merged.isUnactivatedPlan() -> "--"
                merged.isPlanExpired() -> "到期"
                expiredAtSeconds != null && expiredAtSeconds > 0 ->
                    PanelAccountInfo.SHORT_EXPIRY_FORMAT.format(Date(expiredAtSeconds * 1000))
                else -> "永久"
            }
        // An exhausted plan shows the localized exhausted string in place of a remaining amount.
        val trafficLabel =
            if (merged.isTrafficExhausted()) {
                getString(R.string.crow_home_traffic_exhausted)
            } else {
                merged.remainingTrafficLabel()
            }
        val totalLabel = merged.totalTrafficLabel()
        // An account is treated as a team account when teamRole is non-blank.
        val isTeam = !merged.teamRole.isNullOrBlank()
        design.setAccountCard(
            planName,
            remaining,
            expiryLabel,
            compactExpiry,
            trafficLabel,
            totalLabel,
            merged.planId,
            isTeam,
        )
        return true
    }

    /**
     * Exhausted traffic is checked before expiry, so an account that is both shows only the
     * traffic alert. Team accounts get a plain alert for exhausted traffic. For an expired plan,
     * only non-owner team members get the plain alert. Everyone else gets a checkout action, and
     * dismissing sends SelectHome. It returns true whenever an alert was shown, so callers stop.
     */
    suspend fun showPlanAlertIfNeeded(
        design: CrowMainDesign,
        account: PanelAccountInfo,
    ): Boolean {
        val isTeam = !account.teamRole.isNullOrBlank()
        when {
            account.isTrafficExhausted() -> {
                if (isTeam) {
                    design.showPlanAlert(CrowPlanAlertKind.TrafficExhausted)
                } else {
                    design.showPlanAlert(
                        kind = CrowPlanAlertKind.TrafficExhausted,
                        onPrimary = { openPlanCheckout(account.planId ?: 0, null) },
                        onSecondary = { design.requests.trySend(CrowMainDesign.Request.SelectHome) },
                    )
                }
                return true
            }
            account.isPlanExpired() -> {
                if (isTeam && account.teamRole != "owner") {
                    design.showPlanAlert(CrowPlanAlertKind.PlanExpired)
                } else {
                    design.showPlanAlert(
                        kind = CrowPlanAlertKind.PlanExpired,
                        onPrimary = { openPlanCheckout(account.planId ?: 0, null) },
                        onSecondary = { design.requests.trySend(CrowMainDesign.Request.SelectHome) },
                    )
                }
                return true
            }
            else -> Unit
        }
        return false
    }

    fun openPlanCheckout(planId: Int, periodKey: String?) {
        // A planId of 0 or less does nothing. This covers callers that turn a null planId into 0.
        if (planId <= 0) {
            return
        }
        startActivity(
            Intent(this, PlanCheckoutActivity::class.java)
                .putExtra("plan_id", planId)
                .apply {
                    // The period extra is added only when a key is present, so null and "" both
                    // leave it out.
                    if (!periodKey.isNullOrEmpty()) {
                        putExtra("period_key", periodKey)
                    }
                },
        )
    }

    suspend fun startClash(design: CrowMainDesign) {
        // Proceeds only if the active profile exists, is imported and matches the expected name,
        // ignoring case. Otherwise recoverProfile runs on the IO dispatcher. If recovery fails, a
        // no-profile toast is shown and the service is not started.
        val active = withProfile { queryActive() }
        if (active == null || !active.imported || !active.name.equals("CrowVPN", true)) {
            val recovered = withContext(Dispatchers.IO) { recoverProfile() }
            if (!recovered) {
                design.showToast(R.string.no_profile_selected, ToastDuration.Long)
                return
            }
        }
        // A null return ends here. A non-null intent is a prompt the user must accept before the
        // service can start.
        val intent = startClashService() ?: return

        try {
            val result = startActivityForResult(ActivityResultContracts.StartActivityForResult(), intent)

            // When the prompt returns RESULT_OK, the service start is called again. Any other
            // result shows the VPN-permission-denied toast.
            if (result.resultCode == RESULT_OK) {
                startClashService()
            } else {
                design.showToast(R.string.crow_vpn_permission_denied, ToastDuration.Long)
            }
        } catch (_: Exception) {
            this.design?.showToast(R.string.unable_to_start_vpn, ToastDuration.Long)
        }
    }

    suspend fun loadNotices(design: CrowMainDesign) {
        design.setNoticeTabLoading()
        try {
            // Newest createdAt comes first, and ties sort by ascending id. For example, two
            // notices with equal createdAt and ids 7 and 3 are listed 3 then 7.
            val notices =
                panelRepository.fetchNotices()
                    .sortedWith(compareByDescending<PanelNotice> { it.createdAt }.thenBy { it.id })
            // The cache is cleared only after the fetch succeeds. If the fetch fails, the previous
            // entries remain in the cache.
            noticeCache.clear()
            val items =
                notices.map { notice ->
                    noticeCache[notice.id.toString()] = notice
                    CrowPanelListItem(
                        id = notice.id.toString(),
                        title = notice.title,
                        subtitle = PanelNotice.formatDetailTimestamp(notice.updatedAt),
                        htmlContent = notice.content,
                        publishedAtLabel = PanelNotice.formatDetailTimestamp(notice.createdAt),
                    )
                }
            design.setNoticeTabItems(
                items = items,
                emptyText = getString(R.string.crow_notice_empty),
                panelBaseUrl = panelRepository.panelBaseUrl(),
            )
        } catch (error: AuthException) {
            // On an auth failure the list is emptied, and the server's message is used as the
            // empty text when present.
            design.setNoticeTabItems(
                items = emptyList(),
                emptyText = error.message ?: getString(R.string.crow_notice_empty),
                panelBaseUrl = panelRepository.panelBaseUrl(),
            )
        }
    }

    suspend fun loadPlans(design: CrowMainDesign) {
        design.setPlanTabLoading()
        try {
            val plans = panelRepository.fetchPlans()
            // planCache is rebuilt, and the shared PanelPlanCache gets the same fresh list.
            planCache.clear()
            PanelPlanCache.update(plans)
            val items =
                plans.map { plan ->
                    planCache[plan.id.toString()] = plan
                    // Each period's price is in cents and is shown with two decimals in the
                    // default locale. For example, 1990 cents becomes 19.90 and shows as "¥19.90";
                    // locales that use a decimal comma show a comma.
                    CrowPanelListItem(
                        id = plan.id.toString(),
                        title = CrowPanelI18n.localizePlanName(this, plan.name),
                        imageRes = planArtDrawable(plan.id, plan.name),
                        htmlContent = plan.content,
                        planTransferEnableGb = plan.transferEnableGb,
                        planDeviceLimit = plan.deviceLimit,
                        planValidityDays = plan.validityDays,
                        planPeriods =
                            plan.periods.map { period ->
                                CrowPlanPeriodItem(
                                    key = period.periodKey,
                                    label = CrowPanelI18n.localizePeriodLabel(
                                        this@MainActivity,
                                        period.periodKey,
                                        period.label,
                                    ),
                                    priceLabel = "¥${"%.2f".format(Locale.getDefault(), period.priceCents / 100.0)}",
                                )
                            },
                    )
                }
            design.setPlanTabItems(
                items = items,
                emptyText = getString(R.string.crow_plan_empty),
            )
        } catch (error: AuthException) {
            design.setPlanTabItems(
                items = emptyList(),
                emptyText = error.message ?: getString(R.string.crow_plan_empty),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 33 and later, notification permission is requested when not yet granted. The
        // result callback is empty, so a denial changes nothing here. Registering in onCreate
        // meets the rule that launchers be registered before the activity starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            }

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            )
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Unless the app icon is hidden, one dynamic shortcut is published. It sends
        // ACTION_TOGGLE_CLASH to ExternalControlActivity in a new task that stays out of recents
        // and has no animation.
        if (!uiStore.hideAppIcon) {
            val shortcut = ShortcutInfoCompat.Builder(this, "toggle_clash")
                .setShortLabel(getString(R.string.shortcut_toggle_short))
                .setLongLabel(getString(R.string.shortcut_toggle_long))
                .setIcon(IconCompat.createWithResource(resources, packageName, R.drawable.ic_toggle_all))
                .setIntent(
                    Intent(Intents.ACTION_TOGGLE_CLASH)
                        .setClassName(this, ExternalControlActivity::class.java.name)
                        .addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                                Intent.FLAG_ACTIVITY_NO_ANIMATION,
                        ),
                )
                .build()

            // setDynamicShortcuts replaces every existing dynamic shortcut with this one.
            ShortcutManagerCompat.setDynamicShortcuts(this, listOf(shortcut))
        }
    }

}
