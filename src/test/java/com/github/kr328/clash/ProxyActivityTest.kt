/*
 * Drives ProxyActivity under Robolectric and checks the proxy rows ProxyDesign builds. The engine
 * is started by ClashService on the demo profile that a PanelStubServer serves. Before each test,
 * startEngine imports that profile and starts the service. Each test then opens the activity
 * through open(), which polls until the row states exist and the last row has a laid-out
 * ProxyView. Assertions read the row states straight from the first sub-adapter and find views by
 * walking the view tree, so they see both the model and what is bound on screen. stop clears the
 * Session override, so a Global mode set by one test does not reach the next.
 */
package com.github.kr328.clash

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.bridge.Bridge
import com.github.kr328.clash.core.model.ConfigOverride
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.ProxyDesign
import com.github.kr328.clash.design.component.ProxyView
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.panel.CrowProxySelection
import com.github.kr328.clash.service.ClashService
import com.github.kr328.clash.util.withClash
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.panel.PanelStubServer

/** The proxy list through ProxyActivity and ProxyDesign, on the engine stand-in running the panel stand-in's subscription. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ProxyActivityTest {
    /**
     * Started when the test instance is built, so it runs before startEngine. JUnit makes a new
     * instance for each test, so each test gets its own server, which stop shuts down.
     */
    private val panel = PanelStubServer().start()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startEngine() = runBlocking {
        // The profile must be imported and active before the service is created, so the engine
        // starts on it.
        activateDemoProfile(panel)
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(ClashService::class.java).create().startCommand(0, 1)
        // runBlocking returns its lambda's last value. Ending with Unit keeps this @Before method
        // void, as JUnit requires, rather than returning the service controller.
        Unit
    }

    @After
    fun stop() = runBlocking {
        // Resets the Session override slot, undoing the Global mode the selection test sets,
        // before the server goes away.
        withClash { patchOverride(Clash.OverrideSlot.Session, ConfigOverride()) }
        panel.stop()
    }

    /**
     * Polls the condition. Each round advances the paused main looper by 50 ms of fake time and
     * sleeps 10 ms of real time so background engine work can progress. After 30 s of wall-clock
     * time it fails with "timed out".
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor runs the main-thread tasks due within the next 50 ms of fake time; that is
            // how UI updates posted from coroutines get applied.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * The tests treat these states as the shown group's proxies in display order, each carrying
     * its selection and latency fields.
     */
    private val ProxyDesign.rows get() = adapter.adapters[0].states

    /**
     * Breadth-first over the view tree: each generation is the children of the previous
     * generation's ViewGroups, and the sequence ends when a generation is empty, because ifEmpty
     * turns it into null. Returns null when no bound ProxyView carries that proxy name.
     */
    private fun ProxyDesign.rowView(name: String): ProxyView? =
        generateSequence(listOf(root)) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<ProxyView>().firstOrNull { it.state?.proxy?.name == name }

    /**
     * Each call builds a new activity through create, start and resume, then blocks until the list
     * is populated and laid out.
     */
    private fun open(): ProxyDesign {
        val activity = Robolectric.buildActivity(ProxyActivity::class.java).setup().get()
        // design is read as nullable because it is unset until the activity creates it. Waiting
        // for the last row's view means every row has been bound at least once.
        waitUntil { (activity.design as ProxyDesign?)?.run { rows.isNotEmpty() && rowView(rows.last().proxy.name) != null } == true }
        return activity.design as ProxyDesign
    }

    @Test
    fun opensTheGroupWithAutoSelectFirstAndTheSelectionMarked() {
        val design = open()
        // The pager holds a single page, so only one group is offered.
        assertEquals(1, design.binding.pagesView.adapter!!.itemCount)
        // 自动选择 heads the list, followed by the group's nodes in order.
        assertEquals(listOf("自动选择", "香港 01", "日本 01", "美国 01"), design.rows.map { it.proxy.name })
        // Exactly one row is marked selected on open, and it is 自动选择.
        assertEquals(listOf("自动选择"), design.rows.filter { it.isSelected }.map { it.proxy.name })
    }

    @Test
    fun hiddenMembersAreLeftOutAndAutoSelectIsPinnedFirst() {
        // Loads this config straight into the engine, replacing the demo profile for this test.
        // Every node points at the server's port.
        Bridge.start(
            """
            proxies:
              - {name: 香港 01, type: ss, server: 127.0.0.1, port: ${panel.port}}
              - {name: 剩余流量：100 GB, type: ss, server: 127.0.0.1, port: ${panel.port}}
              - {name: 日本 01 §hide§, type: ss, server: 127.0.0.1, port: ${panel.port}}
            proxy-groups:
              - {name: CrowVPN, type: select, proxies: [香港 01, 剩余流量：100 GB, 自动选择, 日本 01 §hide§]}
              - {name: 自动选择, type: url-test, proxies: [香港 01]}
            """.trimIndent(),
        )
        // Only two rows remain: the 剩余流量 entry and the §hide§ entry are dropped, and 自动选择 moves to
        // the front although the group lists it third.
        assertEquals(listOf("自动选择", "香港 01"), open().rows.map { it.proxy.name })
    }

    @Test
    fun selectingANodeChangesTheEngineSavesItAndSyncsGlobal() = runBlocking {
        // Global mode is set first, so the test can check that the pick also reaches the GLOBAL
        // group.
        withClash { patchOverride(Clash.OverrideSlot.Session, ConfigOverride(TunnelState.Mode.Global)) }
        val design = open()
        // Clicking the row's own view selects it the same way a tap does.
        design.rowView("美国 01")!!.performClick()
        // Waits until exactly one row is marked and it is 美国 01, meaning the previous selection
        // was cleared.
        waitUntil { design.rows.filter { it.isSelected }.map { it.proxy.name } == listOf("美国 01") }
        assertEquals("美国 01", withClash { queryProxyGroup("CrowVPN", ProxySort.Default).now })
        assertEquals("美国 01", withClash { queryProxyGroup("GLOBAL", ProxySort.Default).now })
        // The pick is also stored under the group name, so it survives outside the engine.
        assertEquals("美国 01", CrowProxySelection.getSavedSelection(context, "CrowVPN"))
    }

    @Test
    fun urlTestShowsProgressThenTheMeasuredAndTheFailedDelays() {
        val design = open()
        val binding = design.binding
        // The button only gets its click listener once the design is wired up, so an earlier click
        // would do nothing.
        waitUntil { binding.urlTestView.hasOnClickListeners() }
        binding.urlTestView.performClick()
        // Task by task, so the state between the test's start and its end is seen.
        val looper = shadowOf(Looper.getMainLooper())
        var sawProgress = false
        val end = System.currentTimeMillis() + 30_000
        // Runs until the progress state has been seen once and urlTesting is false again. When the
        // looper is idle it sleeps instead, so background delay tests can post their results.
        while (!sawProgress || design.urlTesting) {
            check(System.currentTimeMillis() < end) { "timed out" }
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
            // The progress state is the spinner visible, the button gone and every row at
            // latencyUi 2.
            sawProgress = sawProgress || binding.urlTestProgressView.visibility == View.VISIBLE &&
                binding.urlTestView.visibility == View.GONE && design.rows.all { it.latencyUi == 2 }
        }
        // The check is on identity with the current state object, so the screenshot shows the new
        // delays and not a stale binding.
        waitUntil { design.rowView("日本 01")?.state === design.rows[2] }
        val view = (design.context as Activity).window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Any earlier proxy.png is overwritten.
        File("target/screenshots/proxy.png").apply { parentFile!!.mkdirs() }
            .outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Rows are keyed by proxy name, so the checks below do not depend on their order.
        val rows = design.rows.associateBy { it.proxy.name }
        // latencyUi 3 goes with a numeric "N ms" text, and 4 with "Timeout".
        assertEquals(3, rows.getValue("香港 01").latencyUi)
        assertTrue(rows.getValue("香港 01").delayText.matches(Regex("\\d+ ms")))
        assertEquals(4, rows.getValue("日本 01").latencyUi)
        assertEquals("Timeout", rows.getValue("日本 01").delayText)
        // When testing ends, the button returns and the spinner is hidden again.
        assertEquals(View.VISIBLE, binding.urlTestView.visibility)
        assertEquals(View.GONE, binding.urlTestProgressView.visibility)
    }

    @Test
    fun theGroupShownIsRemembered() {
        // Cleared first, so the assertion proves that open() wrote the value rather than an
        // earlier test.
        UiStore(context).proxyLastGroup = ""
        open()
        assertEquals("CrowVPN", UiStore(context).proxyLastGroup)
    }
}
