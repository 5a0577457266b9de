/*
 * Runs the account and settings screen. It builds a CrowSettingsDesign and shows it right away
 * with only the email and app version. A background coroutine then fills in expiry, traffic and
 * the subscription link. After that, a select loop handles lifecycle events and design requests:
 * opening panel pages or other activities, copying the subscription link, checking for and
 * installing updates, and logging out. The locale and dark-mode pickers write to uiStore and
 * recreate every created activity. The three repositories are created lazily on first use, and all
 * handlers share them.
 */
package com.github.kr328.clash

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.crowvpn.app.R
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.design.CrowSettingsDesign
import com.github.kr328.clash.design.ui.ToastDuration
import com.github.kr328.clash.panel.AppUpdateCheckResult
import com.github.kr328.clash.panel.AuthException
import com.github.kr328.clash.panel.AuthRepository
import com.github.kr328.clash.panel.PanelRepository
import com.github.kr328.clash.panel.checkForUpdate
import com.github.kr328.clash.update.AppUpdateActions
import com.github.kr328.clash.update.InstallPermissionRequiredException
import com.github.kr328.clash.update.downloadAndInstall
import com.github.kr328.clash.util.ApplicationObserver
import com.github.kr328.clash.util.stopClashService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext

class CrowAccountActivity : BaseActivity() {
    /**
     * Created lazily with this activity as context; main touches it first, when it builds the
     * initial state.
     */
    val panelRepository by lazy { PanelRepository(this) }
    private val authRepository by lazy { AuthRepository(this) }
    private val appUpdateActions by lazy { AppUpdateActions(this) }

    /**
     * Fetches the subscription URL through the panel API and puts it on the clipboard as plain
     * text labelled "subscribe". An AuthException becomes a toast with its message, or the generic
     * failure text when the message is null.
     */
    private suspend fun copySubscribe(design: CrowSettingsDesign) {
        try {
            val url = panelRepository.withApi { getSubscribeUrl(it) }
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("subscribe", url))
            design.showToast(R.string.copied, ToastDuration.Short)
        } catch (e: AuthException) {
            design.showToast(e.message ?: getString(R.string.crow_account_subscribe_failed))
        }
    }

    /**
     * The "downloading" toast is shown before the download starts, so the user sees feedback while
     * it runs.
     */
    private suspend fun downloadAndInstallUpdate(design: CrowSettingsDesign, url: String) {
        design.showToast(R.string.crow_update_downloading, ToastDuration.Short)
        try {
            appUpdateActions.downloadAndInstall(url)
        } catch (e: InstallPermissionRequiredException) {
            // When install permission is missing, the user is told and sent to the permission
            // request; the download is not retried here.
            design.showToast(R.string.crow_update_install_permission, ToastDuration.Long)
            appUpdateActions.requestInstallPermission()
        } catch (e: Exception) {
            // updateErrorMessage may return a blank string, in which case the generic
            // download-failed text is shown instead.
            val msg = appUpdateActions.updateErrorMessage(e).ifBlank { getString(R.string.crow_update_download_failed) }
            design.showToast(msg)
        }
    }

    /**
     * Sends the current version label to checkForUpdate. UpToDate only shows a toast; Available
     * opens a dialog. Any exception, including one from the check itself, ends in an error toast.
     */
    private suspend fun handleCheckUpdate(design: CrowSettingsDesign) {
        design.showToast(R.string.crow_update_checking, ToastDuration.Short)
        try {
            when (val result = appUpdateActions.repository.checkForUpdate(appVersionLabel())) {
                AppUpdateCheckResult.UpToDate -> {
                    design.showToast(R.string.crow_settings_up_to_date, ToastDuration.Short)
                }
                is AppUpdateCheckResult.Available -> {
                    val info = result.info
                    // The dialog is built and shown on the main dispatcher, because Android views
                    // must be created on the UI thread.
                    withContext(Dispatchers.Main) {
                        val message = buildString {
                            // The build time is optional. When it is present, it comes first,
                            // followed by a blank line. For example, a build time with a blank
                            // body gives the build-time line, an empty line, then the default body
                            // text.
                            info.buildTime?.let {
                                append(getString(R.string.crow_update_build_time, it))
                                append("\n\n")
                            }
                            append(info.body.ifBlank { getString(R.string.crow_update_default_body) })
                        }
                        AlertDialog.Builder(this@CrowAccountActivity)
                            .setTitle(getString(R.string.crow_update_available_title, info.version))
                            .setMessage(message)
                            .setPositiveButton(R.string.crow_update_now) { _, _ ->
                                // The dialog outlives this block, so the download runs in the activity scope.
                                this@CrowAccountActivity.launch { downloadAndInstallUpdate(design, info.downloadUrl()) }
                            }
                            .setNegativeButton(R.string.crow_update_later, null)
                            .show()
                    }
                }
            }
        } catch (e: Exception) {
            val msg = appUpdateActions.updateErrorMessage(e).ifBlank { getString(R.string.crow_update_check_failed) }
            design.showToast(msg)
        }
    }

    private suspend fun loadAccountDetails(design: CrowSettingsDesign) {
        design.uiState = design.uiState.copy()
        try {
            val detail = authRepository.fetchAccountInfo()
            // The subscription link is optional here; any failure leaves it empty.
            val plans = runCatching {
                panelRepository.withApi { getSubscribeUrl(it) }
            }.getOrDefault("")
            // The fourth argument is the subscription URL from above, or an empty string if
            // fetching it failed.
            design.uiState = design.buildUiState(
                panelRepository.currentEmail(),
                detail?.let {
                    // A positive expiredAtSeconds shows the formatted expiry date, while null or a
                    // value of 0 or less shows the no-expiry text. A null detail gives an empty
                    // string, so 0 leads to "no expiry" and a missing detail to a blank field.
                    val expiredAtSeconds = it.expiredAtSeconds
                    if (expiredAtSeconds != null && expiredAtSeconds > 0L) {
                        it.expiryDateTimeLabel()
                    } else {
                        getString(R.string.crow_settings_no_expiry)
                    }
                }.orEmpty(),
                detail?.trafficSummary().orEmpty(),
                plans,
                appVersionLabel(),
            )
        } catch (_: Exception) {
            // Any failure while fetching account info falls back to the same blank state that main
            // shows at startup, keeping only the email and version.
            design.uiState = design.buildUiState(
                panelRepository.currentEmail(),
                "",
                "",
                "",
                appVersionLabel(),
            )
        }
    }

    /**
     * Stops the service before the panel session and profiles are cleared. It then starts
     * LoginActivity with NEW_TASK and CLEAR_TASK so the existing back stack is dropped, turns off
     * the transition animation and finishes.
     */
    private suspend fun logout() {
        stopClashService()
        panelRepository.logoutAndClearProfiles()
        startActivity(
            LoginActivity::class.intent
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
        )
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * An empty URL shows a toast instead of firing ACTION_VIEW with an empty Uri.
     */
    private suspend fun openUrl(design: CrowSettingsDesign, url: String) {
        if (url.isEmpty()) {
            design.showToast(R.string.crow_account_url_empty, ToastDuration.Short)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * A null versionName becomes an empty string, and any Throwable from the lookup also yields an
     * empty string. The result is used both for display and for the update check.
     */
    fun appVersionLabel(): String = try {
        packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
    } catch (e: Throwable) {
        ""
    }

    override suspend fun main() {
        val design = CrowSettingsDesign(this)
        // Picking the locale that is already set returns early, which avoids recreating every
        // activity for no change.
        design.onPickLocale = pick@{ option ->
            if (uiStore.appLocale == option) {
                return@pick
            }
            uiStore.appLocale = option
            // A missing language tag maps to the empty locale list.
            val locales = option.languageTag?.let { LocaleListCompat.forLanguageTags(it) }
                ?: LocaleListCompat.getEmptyLocaleList()
            // Applies the locales app-wide; the labels are then refreshed and each created
            // activity is recreated so it picks up the new language.
            AppCompatDelegate.setApplicationLocales(locales)
            design.refreshPreferenceLabels()
            ApplicationObserver.createdActivities.forEach { activity ->
                activity.recreate()
            }
        }
        // Like the locale picker, but it only stores the mode, refreshes the labels and recreates
        // the activities.
        design.onPickDarkMode = pick@{ mode ->
            if (uiStore.darkMode == mode) {
                return@pick
            }
            uiStore.darkMode = mode
            design.refreshPreferenceLabels()
            ApplicationObserver.createdActivities.forEach { activity ->
                activity.recreate()
            }
        }
        // The screen is populated with blanks first, so it renders before any network call
        // finishes.
        design.uiState = design.buildUiState(
            panelRepository.currentEmail(),
            "",
            "",
            "",
            appVersionLabel(),
        )
        setContentDesign(design)

        // Runs in its own coroutine, so the request loop below starts without waiting for account
        // details.
        launch { loadAccountDetails(design) }

        while (isActive) {
            // Each pass takes whichever channel delivers first. Lifecycle events are received and
            // ignored, and the loop stops once this coroutine is cancelled.
            select {
                events.onReceive { }
                design.requests.onReceive { request ->
                    when (request) {
                        CrowSettingsDesign.Request.BuyPlan ->
                            openUrl(design, "${panelRepository.panelBaseUrl().trimEnd('/')}/#/order")
                        CrowSettingsDesign.Request.Renew ->
                            openUrl(design, panelRepository.panelBaseUrl())
                        CrowSettingsDesign.Request.AppSettings ->
                            startActivity(AppSettingsActivity::class.intent)
                        CrowSettingsDesign.Request.NetworkSettings ->
                            startActivity(NetworkSettingsActivity::class.intent)
                        CrowSettingsDesign.Request.OverrideSettings ->
                            startActivity(OverrideSettingsActivity::class.intent)
                        CrowSettingsDesign.Request.MetaFeatureSettings ->
                            startActivity(MetaFeatureSettingsActivity::class.intent)
                        CrowSettingsDesign.Request.CopySubscribe -> {
                            // Runs inline, so no further request is handled until the copy
                            // finishes.
                            copySubscribe(design)
                        }
                        CrowSettingsDesign.Request.PrivacyPolicy ->
                            openUrl(design, "https://provider.example/privacy")

                        CrowSettingsDesign.Request.TermsOfService ->
                            openUrl(design, "https://provider.example/terms")

                        // Check-update and logout run in separate coroutines so the loop keeps
                        // receiving requests while they work. The other requests run inside the
                        // loop itself.
                        CrowSettingsDesign.Request.CheckUpdate -> launch { handleCheckUpdate(design) }

                        CrowSettingsDesign.Request.Logout -> launch { logout() }

                        CrowSettingsDesign.Request.ViewLogs -> startActivity(LogsActivity::class.intent)
                        CrowSettingsDesign.Request.ImportedProfiles -> startActivity(ProfilesActivity::class.intent)
                        // The names above are aliases of the enum's constants, so the compiler can't see they cover all.
                        else -> Unit
                    }
                }
            }
        }
    }
}
