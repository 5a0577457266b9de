package com.github.kr328.clash.panel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.panel.PanelStubServer
import stubs.panel.User

@RunWith(RobolectricTestRunner::class)
class PanelRepositoryTest {
    private lateinit var server: PanelStubServer
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val email = PanelStubServer.DEMO_EMAIL

    @Before
    fun start() {
        server = PanelStubServer().start()
        signIn(email)
    }

    @After
    fun stop() = server.stop()

    /**
     * The same token goes into both auth_token and auth_data. commit writes synchronously, so a
     * repository created right after sees the session.
     */
    private fun signIn(address: String, token: String = server.authToken(address), panelUrl: String = server.baseUrl) {
        AuthStore(context).prefs.edit()
            .putString("auth_token", token)
            .putString("auth_data", token)
            .putString("auth_email", address)
            .putString("panel_base_url", panelUrl)
            .commit()
    }

    /** Signs in to a panel that answers every request with [body], and runs [block] against it. */
    private fun <T> withPanelAnswering(body: String, block: suspend () -> T): T {
        // Port 0 lets the system pick a free port, which is read back from address to build the
        // panel URL.
        val panel = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val bytes = body.toByteArray()
                // The content length is the byte count, not the string length, so non-ASCII bodies
                // are sent whole.
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        // finally stops the server even when block throws, as the refusal test expects it to.
        try {
            signIn(email, panelUrl = "http://127.0.0.1:${panel.address.port}")
            return runBlocking { block() }
        } finally {
            panel.stop(0)
        }
    }

    @Test
    fun plansComeWithTheirPeriodsAndPrices() = runBlocking {
        val plans = PanelRepository(context).fetchPlans()
        assertEquals(listOf(1, 2), plans.map { it.id })
        val basic = plans.first()
        // Each period is compared as a key with its price in cents, in this order, so a missing,
        // extra or reordered period fails.
        assertEquals(
            listOf("month_price" to 1500, "quarter_price" to 4000, "year_price" to 15000, "reset_price" to 1000),
            basic.periods.map { it.periodKey to it.priceCents },
        )
        assertEquals(100L, basic.transferEnableGb)
        assertEquals(30, basic.validityDays)

        // A plan the panel hides or doesn't sell, by number or by boolean, is left out.
        val listed = withPanelAnswering(
            """{"data":[{"id":1},{"id":2,"show":0},{"id":3,"sell":false},{"id":4,"show":true,"sell":1}]}""",
        ) { PanelRepository(context).fetchPlans() }
        // Plan 1 has no flags and stays. Plan 2 (show 0) and plan 3 (sell false) are dropped. Plan
        // 4 (show true, sell 1) stays.
        assertEquals(listOf(1, 4), listed.map { it.id })
    }

    @Test
    fun noticesAndPaymentMethodsAreListed() = runBlocking {
        val repository = PanelRepository(context)
        val notices = repository.fetchNotices()
        // The expected order is 2 then 1, so a change in how notices are ordered fails here.
        assertEquals(listOf(2, 1), notices.map { it.id })
        assertTrue(notices.first().content.contains("日本节点"))
        assertEquals(listOf("支付宝", "USDT"), repository.fetchPaymentMethods().map { it.name })
    }

    @Test
    fun subscribeUrlAndAccountInfoOfTheSession() = runBlocking {
        assertEquals(server.subscribeUrl(email), PanelRepository(context).fetchSubscribeUrl())
        val account = XboardApiClient("test", server.baseUrl).getAccountInfo(AuthStore(context).currentSession()!!)
        val user = server.users[email]!!
        assertEquals(1, account.planId)
        assertEquals(100 * PanelStubServer.GIB, account.transferEnableBytes)
        // The account reads 97 of 100 GiB remaining, so it counts as neither expired nor out of
        // traffic.
        assertEquals(97 * PanelStubServer.GIB, account.remainingBytes)
        assertEquals(user.expiredAt, account.expiredAtSeconds)
        assertTrue(!account.isPlanExpired() && !account.isTrafficExhausted())
    }

    @Test
    fun inviteIsFetchedAndGeneratedWhenThereIsNone() = runBlocking {
        val invite = PanelRepository(context).fetchInvite()
        assertEquals(PanelStubServer.DEMO_INVITE_CODE, invite.inviteCode)
        assertEquals("${server.baseUrl}/#/register?code=${PanelStubServer.DEMO_INVITE_CODE}", invite.inviteLink)

        // The new user has no invite codes, so generateInvite must create one. single() also fails
        // if more than one was made.
        server.users["new@crow.test"] = User("new@crow.test", "secret123")
        signIn("new@crow.test")
        val generated = PanelRepository(context).generateInvite()
        assertEquals(server.users["new@crow.test"]!!.inviteCodes.single().code, generated.inviteCode)
    }

    @Test
    fun missingOrExpiredSessionIsRefused() {
        // Clearing every preference removes the session, and the repository refuses with its own
        // message.
        AuthStore(context).prefs.edit().clear().commit()
        val missing = assertThrows(AuthException.Server::class.java) {
            runBlocking { PanelRepository(context).fetchPlans() }
        }
        assertEquals("Not logged in", missing.message)

        signIn(email, token = "expired")
        val expired = assertThrows(AuthException.Server::class.java) {
            runBlocking { PanelRepository(context).fetchSubscribeUrl() }
        }
        // The panel's own message for the refused session is passed on.
        assertEquals("Unauthenticated", expired.message)

        // A subscription reply that isn't JSON fails as AuthException too.
        assertThrows(AuthException.Server::class.java) {
            withPanelAnswering("<html>maintenance</html>") { PanelRepository(context).fetchSubscribeUrl() }
        }
    }
}
