/*
 * Tests the settings tab of MainActivity and the account page in CrowAccountActivity against a
 * PanelStubServer with the demo account signed in. Each test opens the main screen with main(),
 * which waits until startup has finished and the account info is cached. Tests then drive the
 * screen by sending Request values into the design's requests channel or by calling callbacks
 * stored in its uiState. Results are observed as uiState changes, dialogs, Snackbar texts,
 * clipboard contents and started activities. started() drains the shadow application's queue of
 * started intents, and activities that recreate themselves are followed through
 * ApplicationObserver.createdActivities.
 */
package com.github.kr328.clash

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.crowvpn.app.R
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.CrowMainDesign.Request
import com.github.kr328.clash.design.CrowSettingsDesign
import com.github.kr328.clash.design.compose.screen.main.CrowMainDialog
import com.github.kr328.clash.design.compose.screen.main.CrowMainTab
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.design.util.SupportHours
import com.github.kr328.clash.panel.AuthStore
import com.github.kr328.clash.panel.PanelAccountInfo
import com.github.kr328.clash.panel.PanelTrafficFormatter
import com.github.kr328.clash.service.ClashService
import com.github.kr328.clash.util.ApplicationObserver
import com.github.kr328.clash.util.withProfile
import java.io.File
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.panel.PanelStubServer
import stubs.panel.PanelStubServer.Companion.DEMO_EMAIL

/**
 * The settings tab and account pages through MainActivity/CrowMainDesign and
 * CrowAccountActivity/CrowSettingsDesign against the panel stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingsTabTest {
    /**
     * Assigned in signIn before each test and closed in stop.
     */
    private lateinit var server: PanelStubServer
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        // Each test gets a new server. Clash is marked stopped before sign-in, so screens open in
        // the stopped state.
        server = startPanel()
        app.sendBroadcast(Intent(Intents.ACTION_CLASH_STOPPED).setPackage(app.packageName))
        signInDemo(app)
    }

    /**
     * Every MainActivity controller built by main(), so stop can close them all.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun stop() {
        // Closed, so the Home tab's video players are released and leave later tests an idle looper.
        opened.forEach { it.close() }
        // Lets the toasts time out and their animations end before Robolectric clears the looper:
        // Material's snackbar manager is process-wide and would keep waiting on a dropped one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        server.close()
    }

    /**
     * Like the other screen tests, but each round advances the looper by 16 ms of fake time, about
     * one frame, before sleeping 10 ms of real time; it gives up after 30 s.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    private val MainActivity.main get() = design as CrowMainDesign

    /** The main screen once its startup (account card, first fetch) is done. */
    private fun main(): MainActivity {
        // The controller is recorded before setup, so it is closed in stop even if setup or the
        // wait below fails.
        val main = Robolectric.buildActivity(MainActivity::class.java).also { opened += it }.setup().get()
        // design is unset at first, hence the nullable cast. The screen is ready only when
        // initializing is false and the account info has been cached.
        waitUntil { (main.design as CrowMainDesign?)?.uiState?.initializing == false && main.cachedAccountInfo != null }
        return main
    }

    /**
     * trySend does not suspend; its result is ignored, so a request the channel refuses is simply
     * lost.
     */
    private fun MainActivity.send(request: Request) = main.requests.trySend(request)

    /**
     * Polls until the current dialog is a D and ready accepts it. Because D is reified, the as? D
     * check is a real runtime type check.
     */
    private inline fun <reified D : CrowMainDialog> MainActivity.dialog(crossinline ready: (D) -> Boolean = { true }): D {
        waitUntil { (main.uiState.dialog as? D)?.let(ready) == true }
        return main.uiState.dialog as D
    }

    /** The next started activity that [match]es, skipping others (the notification prompt). */
    private fun started(match: (Intent) -> Boolean): Intent {
        // The drain stops at the first match, so later intents stay queued for the next call.
        // Unmatched intents pulled before the match are discarded.
        var found: Intent? = null
        waitUntil {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(match)
            found != null
        }
        return found!!
    }

    /**
     * Text of the first clip item, or null when the clipboard is empty.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

    /**
     * Every view in the subtree, parent first, with no filtering by type.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Waits for the toast (a Snackbar on the screen) with the string [id]. */
    private fun Activity.toast(id: Int) {
        val text = getString(id)
        // Matches the exact string against every TextView under the decor view.
        waitUntil { window.decorView.all().any { (it as? TextView)?.text?.toString() == text } }
    }

    private fun Activity.draw(): Bitmap {
        val view = window.decorView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    /**
     * Mean of red + green + blue per pixel, ranging from 0 for all black to 765 for all white.
     */
    private fun Activity.brightness(): Double {
        val bitmap = draw()
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return pixels.map { Color.red(it) + Color.green(it) + Color.blue(it) }.average()
    }

    /** Runs [pick] and returns the MainActivity that replaces this one. */
    private fun MainActivity.recreatedAfter(pick: () -> Unit): MainActivity {
        // Snapshot taken before pick, so only activities created afterwards count as the
        // replacement.
        val before = ApplicationObserver.createdActivities.toSet()
        pick()
        var next: MainActivity? = null
        // Takes the newest MainActivity missing from the snapshot, and waits until its design
        // exists.
        waitUntil { next = ApplicationObserver.createdActivities.lastOrNull { it !in before && it is MainActivity } as MainActivity?; next?.design != null }
        return next!!
    }

    @Test
    fun accountInfoFillsTheSettingsTabAndTheAccountPage() {
        val main = main()
        // The tab is switched in state directly, then the settings request loads the tab's data.
        main.main.uiState = main.main.uiState.copy(selectedTab = CrowMainTab.Settings)
        main.send(Request.SelectSettings)
        waitUntil { main.main.uiState.settingsState.subscribeUrl.isNotEmpty() }
        val user = server.users.getValue(DEMO_EMAIL)
        // Built from the server's record of the user. expiredAt is in seconds, hence × 1000 for
        // Date, and the traffic text is the formatted 97 GiB and 100 GiB joined by " / ". The
        // remaining fields are version 1.0.0, false, the System locale and Auto dark mode, with
        // both labels reading "Follow system".
        val expected = CrowSettingsUiState(
            DEMO_EMAIL,
            PanelAccountInfo.DATETIME_FORMAT.format(Date(user.expiredAt!! * 1000)),
            PanelTrafficFormatter.format(97 * PanelStubServer.GIB) + " / " + PanelTrafficFormatter.format(100 * PanelStubServer.GIB),
            server.subscribeUrl(DEMO_EMAIL),
            "1.0.0",
            false, AppLocale.System, DarkMode.Auto, "Follow system", "Follow system",
        )
        assertEquals(expected, main.main.uiState.settingsState)
        val file = File("target/screenshots/settings.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { main.draw().compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The account page must produce exactly the same state object.
        val account = Robolectric.buildActivity(CrowAccountActivity::class.java).setup().get()
        waitUntil { (account.design as CrowSettingsDesign?)?.uiState?.subscribeUrl?.isNotEmpty() == true }
        assertEquals(expected, (account.design as CrowSettingsDesign).uiState)
    }

    @Test
    fun copySubscriptionPutsThePanelsLinkOnTheClipboard() {
        val main = main()
        main.send(Request.SettingsCopySubscribe)
        // Polls the clipboard until it holds the server's subscribe URL for the demo account.
        waitUntil { clip() == server.subscribeUrl(DEMO_EMAIL) }
        // The copy is also confirmed by a Snackbar with R.string.copied.
        main.toast(R.string.copied)
    }

    @Test
    fun languagePickIsSavedAppliedAndShown() {
        val main = main()
        // Picking a locale recreates MainActivity, so the checks below use the new instance.
        val next = main.recreatedAfter { main.main.onPickLocale!!(AppLocale.English) }
        assertEquals(AppLocale.English, UiStore(app).appLocale)
        // The choice is applied app-wide through AppCompatDelegate, with the language tag en.
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // The panel's plan name 基础套餐 is localized on the account card.
        waitUntil { next.main.uiState.settingsState.localeLabel == "English" && next.main.uiState.planName == "Basic" }
    }

    @Test
    fun darkModePickIsSavedAppliedAndShown() {
        val main = main()
        // Measured in the default theme, before the switch.
        val light = main.brightness()
        // Picking a dark mode recreates MainActivity as well.
        val next = main.recreatedAfter { main.main.onPickDarkMode!!(DarkMode.ForceDark) }
        assertEquals(DarkMode.ForceDark, UiStore(app).darkMode)
        waitUntil { next.main.uiState.settingsState.darkModeLabel == "Always dark" && next.main.uiState.planName == "Basic" }
        // The dark screen's mean brightness must be below half that of the light one.
        assertTrue(next.brightness() < light / 2)
    }

    @Test
    fun pagesOpenInTheBrowserFromBothSettingsPlaces() {
        val base = server.baseUrl
        val main = main()
        for ((request, url) in listOf(
            Request.SettingsOpenPanel to base,
            Request.SettingsOpenOrders to "$base/#/order",
            Request.SettingsOpenPrivacy to "https://vpn-provider.example/privacy",
            Request.SettingsOpenTerms to "https://vpn-provider.example/terms",
        )) {
            // started() consumes the ACTION_VIEW intent, so the next iteration only sees the
            // intent from its own request.
            main.send(request)
            assertEquals(url, started { it.action == Intent.ACTION_VIEW }.dataString)
        }
        // The account page sends its design's requests; the activity handles them under its own names.
        val account = Robolectric.buildActivity(CrowAccountActivity::class.java).setup().get()
        waitUntil { account.design != null }
        val requests = (account.design as CrowSettingsDesign).requests
        for ((request, target) in listOf(
            CrowSettingsDesign.Request.OpenPanel to base,
            CrowSettingsDesign.Request.OpenOrders to "$base/#/order",
            CrowSettingsDesign.Request.OpenPrivacy to "https://provider.example/privacy",
            CrowSettingsDesign.Request.OpenTerms to "https://provider.example/terms",
            CrowSettingsDesign.Request.OpenApp to AppSettingsActivity::class.java.name,
            CrowSettingsDesign.Request.OpenProfiles to ProfilesActivity::class.java.name,
        )) {
            requests.trySend(request)
            val intent = started { it.action == Intent.ACTION_VIEW || it.component != null }
            // The URL for browser intents, otherwise the target activity's class name.
            assertEquals(target, intent.dataString ?: intent.component!!.className)
        }
    }

    @Test
    fun inviteDialogShowsCopiesSharesAndGenerates() {
        val main = main()
        main.send(Request.OpenInvite)
        // The invite link is the panel's register page with the demo code as the code parameter.
        val link = "${server.baseUrl}/#/register?code=CROWDEMO"
        // Waits until the dialog has finished loading the code.
        val invite = main.dialog<CrowMainDialog.Invite> { !it.loading }
        assertEquals(PanelStubServer.DEMO_INVITE_CODE to link, invite.code to invite.link)
        invite.onCopyCode()
        waitUntil { clip() == PanelStubServer.DEMO_INVITE_CODE }
        invite.onCopyLink()
        waitUntil { clip() == link }
        // Feishu is not installed: the share text is on the clipboard with a hint to paste it.
        invite.onShareFeishu()
        // The hint Snackbar appears, and the clipboard then holds the share message with the link
        // filled in.
        main.toast(R.string.crow_invite_share_feishu_hint)
        assertEquals(main.getString(R.string.crow_invite_share_message, link), clip())
        // Registers a launchable activity for that package, so sharing to it can start it.
        val wechat = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(wechat)
            addIntentFilterForActivity(wechat, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        invite.onShareWechat()
        // The launch intent targets exactly the registered component, and a Snackbar confirms it.
        assertEquals(wechat, started { it.component?.packageName == "com.tencent.mm" }.component)
        main.toast(R.string.crow_invite_share_wechat_opened)

        // With no invite code the dialog offers to generate one.
        server.users.getValue(DEMO_EMAIL).inviteCodes.clear()
        // Reopening makes the dialog fetch again, now with no codes on the server.
        main.send(Request.OpenInvite)
        // The generate callback is used only after loading has ended with an empty code.
        main.dialog<CrowMainDialog.Invite> { !it.loading && it.code.isNullOrEmpty() }.onGenerate()
        val generated = main.dialog<CrowMainDialog.Invite> { !it.code.isNullOrEmpty() }
        // The server now holds exactly one code, and the dialog shows that code and the link built
        // from it.
        val code = server.users.getValue(DEMO_EMAIL).inviteCodes.single().code
        assertEquals(code to "${server.baseUrl}/#/register?code=$code", generated.code to generated.link)
    }

    @Test
    fun checkForUpdateShowsTheDialogAndInstallsTheDownload() {
        val main = main()
        // Equal to the version the settings state reports, so the check ends with the up-to-date
        // Snackbar.
        server.appVersion = "1.0.0"
        main.send(Request.SettingsCheckUpdate)
        main.toast(R.string.crow_settings_up_to_date)

        // A higher version than the app's makes the check open the update dialog.
        server.appVersion = "9.9.9"
        main.send(Request.SettingsCheckUpdate)
        val update = main.dialog<CrowMainDialog.AppUpdate>()
        // The dialog carries the server's version, notes and build time.
        assertEquals(listOf("9.9.9", "Fixes", "2026-12-01 12:00"), listOf(update.version, update.body, update.buildTime))
        // Without the install permission the settings screen that grants it opens.
        update.onUpdate()
        // The settings intent carries package:<name>, so it targets this app.
        assertEquals("package:${app.packageName}", started { it.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES }.dataString)

        // Allowed, and the download is signed like the installed app: the installer gets it.
        val signing = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("c0ffee"))) }
        // The path the install intent below is expected to point at, in the cache directory.
        val apk = File(app.cacheDir, "crowvpn-update.apk")
        // Allows install requests, gives the installed package the signing info, and makes the
        // archive at that path report the same package name and signing info.
        shadowOf(app.packageManager).apply {
            setCanRequestPackageInstalls(true)
            getInternalMutablePackageInfo(app.packageName).signingInfo = signing
            setPackageArchiveInfo(apk.absolutePath, PackageInfo().apply { packageName = app.packageName; signingInfo = signing })
        }
        // The second attempt runs with the permission granted and matching signatures.
        update.onUpdate()
        val install = started { it.type == "application/vnd.android.package-archive" }
        // The APK is handed over as this app's FileProvider content URI, with read permission
        // granted.
        assertEquals("content://${app.packageName}.fileprovider/update/crowvpn-update.apk", install.dataString)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The downloaded file's bytes are exactly what the server served.
        assertEquals("PK\u0003\u0004 stand-in apk", apk.readText())

        // The account page shows the same update in an alert.
        val account = Robolectric.buildActivity(CrowAccountActivity::class.java).setup().get()
        waitUntil { account.design != null }
        (account.design as CrowSettingsDesign).requests.trySend(CrowSettingsDesign.Request.CheckUpdate)
        // The account page shows the update in an AppCompat AlertDialog rather than in the Compose
        // state.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // The title is formatted with the version. The message is the build-time line, a blank
        // line, then the notes.
        assertEquals(main.getString(R.string.crow_update_available_title, "9.9.9"), alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(main.getString(R.string.crow_update_build_time, "2026-12-01 12:00") + "\n\nFixes", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun supportChatGetsTheVisitorProfileAndTheWebsiteOpens() {
        val main = main()
        main.send(Request.OpenSupportChat)
        // The chat opens SupportWebActivity, not a browser.
        val chat = started { it.component?.className == SupportWebActivity::class.java.name }
        // Built from the captured intent, so the page gets the same url extra.
        val page = Robolectric.buildActivity(SupportWebActivity::class.java, chat).setup().get()
        var web: WebView? = null
        waitUntil { web = page.window.decorView.all().filterIsInstance<WebView>().firstOrNull(); web != null }
        // The WebView loads exactly the url extra.
        assertEquals(chat.getStringExtra("url"), shadowOf(web).lastLoadedUrl)
        // The page finishes loading: the client injects the profile.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // Holds what was evaluated after onPageFinished was called above.
        val script = shadowOf(web).lastEvaluatedJavascript
        assertTrue(script.contains("visitor.email(\"$DEMO_EMAIL\")"))
        assertTrue(script.contains("\"套餐\":\"基础套餐\""))
        // The hours value is computed here the same way, so the assertion holds at any time of
        // day.
        assertTrue(script.contains("\"人工客服时段\":\"${if (SupportHours.isWithinBusinessHours()) "yes" else "no"}\""))

        main.send(Request.OpenSupportWebsite)
        // The support website opens in the browser at the server's base URL.
        assertEquals(server.baseUrl, started { it.action == Intent.ACTION_VIEW }.dataString)
    }

    @Test
    fun logoutStopsTheServiceClearsProfilesAndSessionAndReturnsToLogin() {
        val main = main()
        // Profiles exist before logout, so the empty check at the end is meaningful.
        assertTrue(runBlocking { withProfile { queryAll() } }.isNotEmpty())
        main.send(Request.SettingsLogout)
        val login = started { it.component?.className == LoginActivity::class.java.name }
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Both flags must be set, so login starts a new task and the old one is cleared.
        assertEquals(flags, login.flags and flags)
        // Drains the stopped-service queue, looking for a stop of ClashService.
        assertTrue(generateSequence { shadowOf(app).nextStoppedService }.any { it.component!!.className == ClashService::class.java.name })
        assertTrue(main.isFinishing)
        // The session is cleared, and so are the profiles checked next.
        assertFalse(AuthStore(app).isLoggedIn())
        assertTrue(runBlocking { withProfile { queryAll() } }.isEmpty())
    }
}
