package com.github.kr328.clash

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import com.crowvpn.app.R
import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.service.ClashService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.panel.PanelStubServer

/** The Home animation through MainActivity's Home tab: connecting takes off, disconnecting descends. */
@RunWith(RobolectricTestRunner::class)
class HomeAnimationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startPanel()

    // The rule's own frame clock drives the Home tab's composition, whatever frames earlier tests left pending.
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun signIn() {
        signInDemo(app)
        consentedAndDisconnected()
        compose.mainClock.autoAdvance = false
    }

    @After
    fun stop() {
        server.close()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Compose starts its global snapshot listener once per process; a reset main looper can drop it.
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeBy(16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
    }

    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())

    /** The clips the controller's players are playing (the front one, and the back one until its fade ends). */
    private fun MainActivity.playing() = window.decorView.all().filterIsInstance<PlayerView>()
        .mapNotNull { it.player }.filter { it.playWhenReady && it.playbackState != Player.STATE_IDLE }
        .mapNotNull { it.currentMediaItem?.localConfiguration?.uri?.lastPathSegment }.toSet()

    private fun SemanticsNode.all(): Sequence<SemanticsNode> = sequenceOf(this) + children.asSequence().flatMap { it.all() }

    /** Taps the connect pill once the Home tab shows it with [label]. */
    private fun MainActivity.tapPill(label: Int) {
        val root = window.decorView.all().filterIsInstance<RootForTest>().first()
        var pill: SemanticsNode? = null
        waitUntil {
            pill = root.semanticsOwner.rootSemanticsNode.all().firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == getString(label) } &&
                    SemanticsActions.OnClick in node.config && SemanticsProperties.Disabled !in node.config
            }
            pill != null
        }
        pill!!.config[SemanticsActions.OnClick].action!!()
    }

    private fun clashService(next: org.robolectric.shadows.ShadowApplication.() -> Intent?): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(app).next()?.takeIf { it.component?.className == ClashService::class.java.name }.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun connectingTakesOffAndDisconnectingDescends() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        waitUntil { (main.design as CrowMainDesign?)?.uiState?.initializing == false }
        assertEquals(emptySet<String>(), main.playing())

        main.tapPill(R.string.crow_home_connect)
        waitUntil { main.playing() == setOf("crowvpn-takeoff.mp4") }
        // The host starts the service the app asked for; its broadcast makes the Home tab connected.
        val service = Robolectric.buildService(ClashService::class.java, clashService { nextStartedService }).create().startCommand(0, 1)
        waitUntil { (main.design as CrowMainDesign).uiState.run { running && !connecting } }
        waitUntil { main.playing() == setOf("crowvpn-takeoff.mp4") }

        main.tapPill(R.string.crow_home_connected)
        waitUntil { "crowvpn-descent.mp4" in main.playing() }
        clashService { nextStoppedService }
        service.destroy()
        // Disconnected, the descent plays to its end and the idle frame (takeoff, paused) comes back.
        waitUntil { !(main.design as CrowMainDesign).uiState.running && main.playing().isEmpty() }
        controller.close()
    }
}
