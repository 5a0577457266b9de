/*
 * Shows the Compose settings screen and turns each tap into either a Request on the inherited
 * requests channel or a call to one of two optional picker callbacks. The owner assigns uiState to
 * show account data and sets onPickLocale and onPickDarkMode. After a preference changes, the
 * owner calls refreshPreferenceLabels. uiState and route are Compose state, so assigning either
 * recomposes the content bound in init. Locale and theme labels come from UiStore and are mapped
 * to string resources by enum ordinal.
 */
package com.github.kr328.clash.design

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.crowvpn.app.R
import com.github.kr328.clash.CrowAccountActivity
import com.github.kr328.clash.design.compose.ComposeDesign
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode
import com.github.kr328.clash.design.store.UiStore

/**
 * Compose settings screen. The locale and theme rows are backed by [UiStore].
 */
class CrowSettingsDesign(activity: CrowAccountActivity) : ComposeDesign(activity) {
    /**
     * One value per screen action. Each is sent with trySend and handled by whoever reads
     * requests, so adding a value also means wiring a callback in init and handling it in the
     * reader.
     */
    enum class Request {
        OpenOrders,
        OpenPanel,
        OpenApp,
        OpenNetwork,
        OpenOverride,
        OpenMetaFeature,
        CopySubscribe,
        OpenPrivacy,
        OpenTerms,
        CheckUpdate,
        Logout,
        OpenLogs,
        OpenProfiles,
        ;

        /** The names CrowAccountActivity handles these requests under, in the same order. */
        companion object {
            val BuyPlan = OpenOrders
            val Renew = OpenPanel
            val AppSettings = OpenApp
            val NetworkSettings = OpenNetwork
            val OverrideSettings = OpenOverride
            val MetaFeatureSettings = OpenMetaFeature
            val PrivacyPolicy = OpenPrivacy
            val TermsOfService = OpenTerms
            val ViewLogs = OpenLogs
            val ImportedProfiles = OpenProfiles
        }
    }

    /**
     * Built from the application context and read by both state builders for the current locale
     * and dark mode.
     */
    val uiStore = UiStore(activity.applicationContext)

    // Callbacks for the locale and dark mode pickers.
    var onPickLocale: ((AppLocale) -> Unit)? = null
    /**
     * If these stay null, picking a locale or theme does nothing, because the lambdas in init
     * invoke them with a null-safe call.
     */
    var onPickDarkMode: ((DarkMode) -> Unit)? = null

    /**
     * Starts with empty account strings and labels resolved from UiStore. The account fields show
     * as blank until the owner assigns a new state.
     */
    var uiState by mutableStateOf(
        buildUiState(
            email = "",
            membership = "",
            balance = "",
            version = "",
            exitLabel = "",
        ),
    )

    /**
     * Current sub-page inside the settings screen; starts at [CrowSettingsRoute.Hub].
     */
    var route by mutableStateOf<CrowSettingsRoute>(CrowSettingsRoute.Hub)

    /**
     * Refresh just the locale/theme preference labels from [UiStore].
     */
    fun refreshPreferenceLabels() {
        // The state is copied so that email, membership, balance, version and exitLabel keep their
        // values and only the four preference fields are replaced.
        val current = uiState
        uiState = current.copy(
            appLocale = uiStore.appLocale,
            darkMode = uiStore.darkMode,
            // AppLocale constants in declaration order
            localeLabel = context.getString(
                when (uiStore.appLocale.ordinal) {
                    // Relies on AppLocale declaration order. For example, ordinal 3 picks the Hong
                    // Kong traditional Chinese label, so reordering the enum shifts every label,
                    // and any ordinal above 8 throws.
                    0 -> R.string.crow_locale_system
                    1 -> R.string.crow_locale_english
                    2 -> R.string.crow_locale_chinese_simplified
                    3 -> R.string.crow_locale_chinese_traditional_hk
                    4 -> R.string.crow_locale_chinese_traditional_tw
                    5 -> R.string.crow_locale_japanese
                    6 -> R.string.crow_locale_korean
                    7 -> R.string.crow_locale_russian
                    8 -> R.string.crow_locale_vietnamese
                    else -> throw NoWhenBranchMatchedException()
                },
            ),
            // DarkMode constants in declaration order
            darkModeLabel = context.getString(
                when (uiStore.darkMode.ordinal) {
                    // Relies on DarkMode declaration order: 0 follows the system, 1 is light and 2
                    // is dark. Any further constant reaches the throwing branch.
                    0 -> R.string.follow_system_android_10
                    1 -> R.string.always_light
                    2 -> R.string.always_dark
                    else -> throw NoWhenBranchMatchedException()
                },
            ),
        )
    }

    init {
        // The composable reads uiState and route, so it recomposes whenever either is reassigned.
        bindContent {
            CompactControlTheme {
                CrowSettingsScreen(
                    state = uiState,
                    route = route,
                    onRouteChange = { route = it },
                    onOpenApp = { requests.trySend(Request.OpenApp) },
                    onOpenMetaFeature = { requests.trySend(Request.OpenMetaFeature) },
                    onOpenNetwork = { requests.trySend(Request.OpenNetwork) },
                    onOpenOverride = { requests.trySend(Request.OpenOverride) },
                    onOpenLogs = { requests.trySend(Request.OpenLogs) },
                    onOpenProfiles = { requests.trySend(Request.OpenProfiles) },
                    onPickLocale = { onPickLocale?.invoke(it) },
                    onPickDarkMode = { onPickDarkMode?.invoke(it) },
                    onOpenPanel = { requests.trySend(Request.OpenPanel) },
                    onOpenOrders = { requests.trySend(Request.OpenOrders) },
                    onOpenPrivacy = { requests.trySend(Request.OpenPrivacy) },
                    onOpenTerms = { requests.trySend(Request.OpenTerms) },
                    onCopySubscribe = { requests.trySend(Request.CopySubscribe) },
                    onCheckUpdate = { requests.trySend(Request.CheckUpdate) },
                    onLogout = { requests.trySend(Request.Logout) },
                )
            }
        }
    }

    /**
     * The sixth constructor argument is always false here. The label mappings below must stay in
     * step with those in refreshPreferenceLabels.
     */
    fun buildUiState(
        email: String,
        membership: String,
        balance: String,
        version: String,
        exitLabel: String,
    ): CrowSettingsUiState = CrowSettingsUiState(
        email,
        membership,
        balance,
        version,
        exitLabel,
        false,
        uiStore.appLocale,
        uiStore.darkMode,
        // AppLocale constants in declaration order
        context.getString(
            when (uiStore.appLocale.ordinal) {
                0 -> R.string.crow_locale_system
                1 -> R.string.crow_locale_english
                2 -> R.string.crow_locale_chinese_simplified
                3 -> R.string.crow_locale_chinese_traditional_hk
                4 -> R.string.crow_locale_chinese_traditional_tw
                5 -> R.string.crow_locale_japanese
                6 -> R.string.crow_locale_korean
                7 -> R.string.crow_locale_russian
                8 -> R.string.crow_locale_vietnamese
                else -> throw NoWhenBranchMatchedException()
            },
        ),
        // DarkMode constants in declaration order
        context.getString(
            when (uiStore.darkMode.ordinal) {
                0 -> R.string.follow_system_android_10
                1 -> R.string.always_light
                2 -> R.string.always_dark
                else -> throw NoWhenBranchMatchedException()
            },
        ),
    )
}
