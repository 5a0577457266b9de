package com.github.kr328.clash.panel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.close
import com.github.kr328.clash.startPanel
import com.github.kr328.clash.util.withProfile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.panel.PanelStubServer

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private lateinit var server: PanelStubServer
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private val steps = mutableListOf<LoginFlowStep>()

    @Before
    fun start() {
        server = startPanel()
    }

    @After
    fun stop() {
        server.close()
    }

    private fun signIn(email: String, password: String) = runBlocking {
        AuthRepository(context).authenticateViaCloudPanels(true, { steps += it }) { it.login(email, password) }
    }

    @Test
    fun signInStoresTheSessionAndImportsTheSubscription() = runBlocking {
        val outcome = signIn(PanelStubServer.DEMO_EMAIL, PanelStubServer.DEMO_PASSWORD)
        assertTrue(outcome.subscriptionSynced)
        // The list must hold all LoginFlowStep values in declaration order, so a skipped, repeated
        // or reordered step fails.
        assertEquals(LoginFlowStep.values().toList(), steps)
        val store = AuthStore(context)
        assertEquals(PanelStubServer.DEMO_EMAIL, store.currentSession()!!.email)
        assertEquals(server.baseUrl, store.panelBaseUrl())
        // The remembered address is read straight from the preferences under its key, apart from
        // the session.
        assertEquals(PanelStubServer.DEMO_EMAIL, store.prefs.getString("remembered_email", null))
        val active = withProfile { queryActive() }!!
        assertEquals("CrowVPN", active.name)
        assertEquals(server.subscribeUrl(PanelStubServer.DEMO_EMAIL), active.source)
        assertTrue(active.imported)
    }

    @Test
    fun wrongPasswordAndUnreachablePanelAreRefused() {
        assertThrows(AuthException.InvalidCredentials::class.java) {
            signIn(PanelStubServer.DEMO_EMAIL, "wrong")
        }
        assertFalse(AuthStore(context).isLoggedIn())
        server.stop()
        PanelEndpointCache.cloudUrls = null
        val unreachable = assertThrows(AuthException.Server::class.java) {
            signIn(PanelStubServer.DEMO_EMAIL, PanelStubServer.DEMO_PASSWORD)
        }
        assertEquals("Network error", unreachable.message)
    }

    @Test
    fun registerNeedsTheMailedCode() = runBlocking {
        val repository = AuthRepository.getInstance(context)
        repository.sendEmailVerifyViaCloud("new@crow.test")
        assertThrows(AuthException.Server::class.java) {
            runBlocking { repository.register("new@crow.test", "secret123", "000000x", null) {} }
        }
        val outcome = repository.register("new@crow.test", "secret123", server.emailCode("new@crow.test")!!, null) {}
        assertTrue(outcome.subscriptionSynced)
        assertEquals("new@crow.test", repository.authStore.currentSession()!!.email)
        assertEquals("new@crow.test", server.users["new@crow.test"]!!.email)
    }

    @Test
    fun logoutClearsProfilesAndSession() = runBlocking {
        signIn(PanelStubServer.DEMO_EMAIL, PanelStubServer.DEMO_PASSWORD)
        PanelRepository(context).logoutAndClearProfiles()
        assertFalse(AuthStore(context).isLoggedIn())
        // Logout removes every profile, not only the imported one.
        assertEquals(emptyList<Any>(), withProfile { queryAll() })
    }
}
