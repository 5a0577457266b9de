/*
 * Exercises the Home tab of MainActivity under Robolectric for a demo account signed in against a
 * panel server. It drives CrowMainDesign through its request channel and reads uiState.
 * Robolectric records services the app starts without running them, so hostService turns recorded
 * start and stop intents into a ClashService controller, and consent answers the VPN prepare
 * request. connect polls both while waiting for a settled running state. Bridge, withClash and
 * withProfile read engine and profile state directly to check what the UI reports.
 */
package com.github.kr328.clash

import android.app.Activity
import android.content.Intent
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.core.bridge.Bridge
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.CrowMainDesign.Request
import com.github.kr328.clash.design.compose.screen.main.CrowMainDialog
import com.github.kr328.clash.design.compose.component.CrowPlanAlertKind
import com.github.kr328.clash.design.util.CrowPanelI18n
import com.github.kr328.clash.panel.PanelTrafficFormatter
import com.github.kr328.clash.service.ClashService
import com.github.kr328.clash.util.withClash
import com.github.kr328.clash.util.withProfile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import stubs.panel.PanelStubServer

/** The Home tab through MainActivity and CrowMainDesign; the test hosts the service the app starts. */
@RunWith(RobolectricTestRunner::class)
class MainHomeTest {
    private lateinit var server: PanelStubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Null while no service runs; set and cleared by hostService, and destroyed in stop.
     */
    private var service: ServiceController<ClashService>? = null

    @Before
    fun signIn() {
        server = startPanel()
        signInDemo(context)
    }

    @After
    fun stop() {
        service?.destroy()
        ShadowLooper.idleMainLooper() // delivers the stop, so the next test starts disconnected
        server.close()
    }

    /**
     * Every wait in this class uses the file-level waitUntil with a 60 000 ms limit.
     */
    private fun waitUntil(condition: () -> Boolean) = com.github.kr328.clash.waitUntil(60_000, condition)

    /** As Android would: runs the service the app started, or ends the one it stopped. */
    private fun hostService() {
        val clash = ClashService::class.java.name
        // Only intents aimed at ClashService are hosted; nextStartedService consumes one start per
        // call, and the service gets create and startCommand(0, 1) as on a first start.
        shadowOf(context).nextStartedService?.takeIf { it.component?.className == clash }?.let {
            service = Robolectric.buildService(ClashService::class.java, it).create().startCommand(0, 1)
        }
        // A recorded stop destroys the hosted service and nulls the field, so stop() in @After
        // does not destroy it a second time.
        if (shadowOf(context).nextStoppedService?.component?.className == clash) service?.destroy().also { service = null }
    }

    /**
     * Lazy and kept for the test, so globalModeReachesTheEngineAndIsKept can recreate the very
     * activity that launchMain built.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    /** Resumed but not drawn: the connect spinner's endless animation would keep the looper busy. */
    private fun launchMain(): Pair<MainActivity, CrowMainDesign> {
        // Runs the lifecycle up to resume without visible(), which setup would add, and that is
        // what keeps the activity undrawn.
        val main = controller.create().start().postCreate(null).resume().get()
        waitUntil { main.design != null }
        return main to main.design as CrowMainDesign
    }

    /** The user agrees to the VPN when asked; from then on Android needs no consent. */
    private fun consent(main: MainActivity) = shadowOf(main).nextStartedActivityForResult?.let {
        // Acts only when a result was requested; a null prepare result makes later
        // VpnService.prepare calls report consent already given, then RESULT_OK is delivered to
        // the pending request.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(main).receiveResult(it.intent, Activity.RESULT_OK, null)
    }

    private fun connect(): Pair<MainActivity, CrowMainDesign> = launchMain().also { (main, design) ->
        design.requests.trySend(Request.ToggleConnect)
        // Consent and hosting are retried on every poll because the prepare request and the
        // service start appear at different times after the toggle.
        waitUntil { consent(main); hostService(); design.uiState.running && !design.uiState.connecting }
    }

    @Test
    fun connectRunsTheProfileAndPressingAgainDisconnects() {
        val (_, design) = connect()
        assertTrue(Bridge.running)
        assertEquals(listOf("CrowVPN", "自动选择", "故障转移", "GLOBAL"), Bridge.groupNames(false))
        design.requests.trySend(Request.ToggleConnect)
        // The disconnect completes only when hostService sees the stop intent and destroys the
        // service.
        waitUntil { hostService(); !design.uiState.running }
        assertFalse(Bridge.running)
    }

    @Test
    fun anExpiredOrExhaustedPlanShowsItsAlertAndDoesNotConnect() {
        val user = server.users.getValue(PanelStubServer.DEMO_EMAIL)
        // One case sets the expiry a minute in the past; the other sets upload equal to the
        // transfer limit. Both are changed on the server's user before launch.
        for ((kind, spoil) in listOf<Pair<CrowPlanAlertKind, () -> Unit>>(
            CrowPlanAlertKind.PlanExpired to { user.expiredAt = System.currentTimeMillis() / 1000 - 60 },
            CrowPlanAlertKind.TrafficExhausted to { user.u = user.transferEnable },
        )) {
            spoil()
            val main = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume().get()
            waitUntil { main.design != null }
            val design = main.design as CrowMainDesign
            // A plan alert already shows at start, so the toggle is judged by a new dialog
            // instance, compared by identity, appearing once connecting has settled.
            waitUntil { design.uiState.dialog != null }
            val atStart = design.uiState.dialog
            design.requests.trySend(Request.ToggleConnect)
            waitUntil { design.uiState.dialog !== atStart && !design.uiState.connecting }
            assertEquals(kind, (design.uiState.dialog as CrowMainDialog.PlanAlert).kind)
            // Any service start the toggle recorded would be hosted here; service staying null
            // shows none was requested.
            hostService()
            assertNull(service)
        }
    }

    @Test
    fun globalModeReachesTheEngineAndIsKept() {
        val (_, design) = connect()
        design.requests.trySend(Request.SetGlobalMode)
        // Global mode is checked in the UI flag, in the engine's tunnel mode, and after recreate
        // in both the new design's state and uiStore.
        waitUntil { !design.uiState.ruleMode }
        assertEquals(TunnelState.Mode.Global, runBlocking { withClash { queryTunnelState().mode } })
        val again = controller.recreate().get()
        waitUntil { again.design != null }
        assertFalse((again.design as CrowMainDesign).uiState.ruleMode)
        assertTrue(again.uiStore.crowGlobalMode)
    }

    @Test
    fun theServerLabelFollowsASelectionAndOpensTheProxyList() {
        val (main, design) = connect()
        runBlocking { withClash { patchSelector("CrowVPN", "美国 01") } }
        // The expected label is produced by localizeProxyName rather than written out, since the
        // UI shows a localized name.
        val label = CrowPanelI18n.localizeProxyName(main, "美国 01")
        waitUntil { design.uiState.selectedServer == label }
        assertEquals("美国 01", runBlocking { withClash { queryProxyGroup("CrowVPN", ProxySort.Default).now } })
        design.requests.trySend(Request.OpenProxy)
        // Drains started activities until one is ProxyActivity, skipping earlier starts; the
        // sequence ends at the first null and the poll retries.
        waitUntil { generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == ProxyActivity::class.java.name } }
    }

    @Test
    fun accountDetailShowsThePanelNumbers() {
        val (_, design) = launchMain()
        // Waits for planName before opening the dialog. The server's figures are 3L shl 30 bytes
        // used (3 × 2^30) of 100L shl 30, leaving 97L shl 30.
        waitUntil { design.uiState.planName != null }
        design.requests.trySend(Request.OpenAccountDetail)
        waitUntil { design.uiState.dialog is CrowMainDialog.AccountDetail }
        val detail = design.uiState.dialog as CrowMainDialog.AccountDetail
        assertEquals(PanelTrafficFormatter.format(3L shl 30), detail.usedTraffic)
        assertEquals(PanelTrafficFormatter.format(97L shl 30), detail.remainingTraffic)
        assertEquals(PanelTrafficFormatter.format(100L shl 30), detail.totalTraffic)
    }

    @Test
    fun theShortcutTogglesTheConnection() {
        launchMain()
        // The shortcut is used only once a profile is active.
        waitUntil { runBlocking { withProfile { queryActive() } } != null }
        // Consent is granted up front because this path is not answered through consent().
        ShadowVpnService.setPrepareResult(null)
        // Exactly one dynamic shortcut with id toggle_clash must exist, and a copy of its intent
        // launches ExternalControlActivity directly.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(context).single { it.id == "toggle_clash" }
        Robolectric.buildActivity(ExternalControlActivity::class.java, Intent(shortcut.intent)).setup()
        waitUntil { hostService(); Bridge.running }
    }

    @Test
    fun theRefreshSubscriptionExtraIsActedOnOnce() {
        val intent = Intent(context, MainActivity::class.java).putExtra("refresh_subscription", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().start().postCreate(null).resume().get()
        // The extra must be removed from the activity's intent once handled, and planName must
        // load, before the wait ends.
        waitUntil { !main.intent.hasExtra("refresh_subscription") && (main.design as CrowMainDesign?)?.uiState?.planName != null }
    }
}
