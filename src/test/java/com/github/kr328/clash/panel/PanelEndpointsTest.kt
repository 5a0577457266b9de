package com.github.kr328.clash.panel

import com.github.kr328.clash.close
import com.github.kr328.clash.startPanel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.panel.PanelStubServer

@RunWith(RobolectricTestRunner::class)
class PanelEndpointsTest {
    private lateinit var server: PanelStubServer

    @Before
    fun start() {
        server = startPanel()
    }

    @After
    fun stop() {
        server.close()
    }

    @Test
    fun manifestIsReadAndReachablePanelsComeFirst() {
        val repository = PanelEndpointsRepository("test")
        val cloud = repository.fetchCloudPanelUrlsCached()
        assertEquals(listOf(server.baseUrl), cloud)
        val ordered = repository.orderByReachability(listOf("http://127.0.0.1:1/", " ") + cloud)
        assertEquals(listOf(server.baseUrl, "http://127.0.0.1:1"), ordered)
    }

    @Test
    fun passwordIsResetWithTheMailedCodeOnly() {
        val client = XboardApiClient("test", server.baseUrl)
        val email = PanelStubServer.DEMO_EMAIL
        client.postJson("/api/v1/passport/comm/sendEmailVerify", JSONObject().put("email", email).toString())
        val wrong = assertThrows(AuthException.Server::class.java) {
            client.resetPassword(email, "000000x", "newpass123")
        }
        assertTrue(wrong.message!!.isNotEmpty())
        client.resetPassword(email, server.emailCode(email)!!, "newpass123")
        // Logging in with the new password shows that the reset took effect.
        val session = XboardApiClient.parseAuthResponse(
            client.postJson(
                "/api/v1/passport/auth/login",
                JSONObject().put("email", email).put("password", "newpass123").toString(),
            ),
            email,
        )
        assertTrue(session.authData.isNotEmpty())
    }
}
