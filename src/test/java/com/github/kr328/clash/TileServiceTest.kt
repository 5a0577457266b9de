/*
 * Runs the quick-settings tile through one full on and off cycle against a real ClashService
 * controller. A tile click only asks for a service start or stop, so the test takes the matching
 * intent from the shadow application and carries it out itself. It then idles the main looper and
 * reads the tile state. Setup signs the demo account in so that a profile exists, and it stops any
 * service still running.
 */
package com.github.kr328.clash

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.service.quicksettings.Tile
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.service.ClashService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.panel.PanelStubServer

/** The quick-settings tile: it shows the clash service's state and a tap toggles the service. */
@RunWith(RobolectricTestRunner::class)
class TileServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startPanel()

    @Before
    fun signIn() {
        signInDemo(app)
        consentedAndDisconnected()
    }

    @After
    fun stop() {
        server.close()
    }

    /** The next ClashService intent the app started or stopped (past the profile worker's), which the test as host acts on. */
    private fun clashService(next: () -> Intent?): Intent =
        generateSequence(next).first { it.component?.className == ClashService::class.java.name }

    @Test
    fun showsTheServiceStateAndATapTogglesIt() {
        val tile = Robolectric.buildService(TileService::class.java).create().get()
        tile.onStartListening()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)

        tile.onClick()
        // Other services' intents may be queued first; clashService skips them, and the service is
        // built with the intent it finds.
        val service = Robolectric.buildService(ClashService::class.java, clashService { shadowOf(app).nextStartedService })
            .create().startCommand(0, 1)
        // Idling lets the service's state change reach the tile before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)

        tile.onClick()
        // This only consumes the stop request; the destroy below is what ends the service.
        clashService { shadowOf(app).nextStoppedService }
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
    }
}
