package com.github.kr328.clash.panel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.service.ClashService
import com.github.kr328.clash.util.withClash
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.panel.PanelStubServer

@RunWith(RobolectricTestRunner::class)
class CrowProxyDefaultsTest {
    /**
     * startPanel is not used here because the subscription URL is passed in directly.
     */
    private val server = PanelStubServer().start()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startEngineOnTheImportedProfile() = runBlocking {
        assertEquals(true, CrowProxySelection.importUrlProfile(context, server.subscribeUrl(PanelStubServer.DEMO_EMAIL)))
        Robolectric.buildService(ClashService::class.java).create().startCommand(0, 1)
        // The trailing Unit makes the method's return type void, which JUnit needs for a @Before
        // method; startCommand would otherwise set the return type.
        Unit
    }

    @After
    fun stop() = server.stop()

    private suspend fun mainGroupNow() = withClash { queryProxyGroup("CrowVPN", ProxySort.Default).now }

    @Test
    fun savedSelectionIsRestoredElseAutoSelect() = runBlocking {
        withClash { patchSelector("CrowVPN", "美国 01") }
        CrowProxyDefaults.ensureAutoSelectSelection(context)
        assertEquals("美国 01", mainGroupNow())
        // After ensureAutoSelectSelection the choice is also found saved under the group's name.
        assertEquals("美国 01", CrowProxySelection.getSavedSelection(context, "CrowVPN"))

        // Saved choices are cleared, then the profile is imported again and the engine restarted,
        // so the selector has no choice and the default path runs.
        CrowProxySelection.clearAll(context)
        assertEquals(true, CrowProxySelection.importUrlProfile(context, server.subscribeUrl(PanelStubServer.DEMO_EMAIL)))
        Robolectric.buildService(ClashService::class.java).create().startCommand(0, 1)
        CrowProxyDefaults.ensureAutoSelectSelection(context)
        assertEquals("自动选择", mainGroupNow())
    }
}
