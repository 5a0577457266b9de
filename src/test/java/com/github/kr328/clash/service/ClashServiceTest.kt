package com.github.kr328.clash.service

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.activateDemoProfile
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigOverride
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.withClash
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.panel.PanelStubServer

/** The clash service on a profile imported from the panel stand-in's subscription. */
@RunWith(RobolectricTestRunner::class)
class ClashServiceTest {
    private val panel = PanelStubServer().start()
    private lateinit var service: ServiceController<ClashService>

    @Before
    fun startOnImportedProfile() = runBlocking {
        activateDemoProfile(panel)
        service = Robolectric.buildService(ClashService::class.java).create().startCommand(0, 1)
    }

    @After
    fun stopPanel() = panel.stop()

    @Test
    fun listsTheGroupsOfTheProfile() = runBlocking {
        // The profile's groups come first and GLOBAL comes last. Passing false keeps groups that
        // are not selectors, such as the url-test and fallback groups.
        assertEquals(listOf("CrowVPN", "自动选择", "故障转移", "GLOBAL"), withClash { queryProxyGroupNames(false) })
    }

    @Test
    fun patchSelectorChangesNow() = runBlocking {
        val now = withClash {
            patchSelector("CrowVPN", "美国 01")
            queryProxyGroup("CrowVPN", ProxySort.Default).now
        }
        assertEquals("美国 01", now)
    }

    @Test
    fun urlTestMeasuresAnsweringNodesAndFailsTheOthers() = runBlocking {
        val delays = withClash {
            healthCheck("自动选择")
            queryProxyGroup("自动选择", ProxySort.Default).proxies.associate { it.name to it.delay }
        }
        // A node that answered gets a delay in 1..65534. 65535 marks a node that did not answer,
        // and 0 would mean it was never tested.
        assertTrue(delays.getValue("香港 01") in 1..65534)
        assertEquals(65535, delays["日本 01"])
    }

    @Test
    fun modeOverrideIsReadBack() = runBlocking {
        withClash { patchOverride(Clash.OverrideSlot.Persist, ConfigOverride(TunnelState.Mode.Global)) }
        assertEquals(TunnelState.Mode.Global, withClash { queryOverride(Clash.OverrideSlot.Persist).mode })
        // The override also shows in the tunnel state, so the running engine uses it, not only the
        // override store.
        assertEquals(TunnelState.Mode.Global, withClash { queryTunnelState().mode })
    }

    @Test
    fun stoppingBroadcastsTheStop() {
        // Idling first lets the service finish starting, so the broadcast channel is open before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Remote.broadcasts._isOpen)
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The last broadcast must be the stop action, and afterward the broadcast channel must be
        // closed.
        assertEquals(Intents.ACTION_CLASH_STOPPED, shadowOf(app).broadcastIntents.last().action)
        assertFalse(Remote.broadcasts._isOpen)
    }
}
