/*
 * Logs in for real against the panel server and stores the returned session in preferences.
 * PlanCheckoutActivity is then driven by sending requests to its design. pay() is the shared path:
 * it waits for loading, checks the preselected period, price and payment options, then sends Pay.
 * It returns the activity, the design and the trade number of the single order. The tests then
 * change the order's status on the server or send a confirm request, and wait with waitFor.
 */
package com.github.kr328.clash

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.crowvpn.app.R
import com.github.kr328.clash.design.PlanCheckoutDesign
import com.github.kr328.clash.design.util.mergeFeatureLines
import com.github.kr328.clash.panel.PanelPlanCache
import com.github.kr328.clash.panel.XboardApiClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.panel.PanelStubServer
import java.util.concurrent.TimeUnit

/**
 * Plan checkout through PlanCheckoutActivity and its design's requests against the panel
 * stand-in: Pay saves and checks out the order and opens the payment URL; an unpaid order keeps the
 * confirm card; a paid one returns to main with refresh_subscription; "payment failed" cancels it.
 */
@RunWith(RobolectricTestRunner::class)
class PlanCheckoutTest {
    private lateinit var server: PanelStubServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signIn() {
        server = PanelStubServer().start()
        // Resets the plan cache to an empty list, so the plans loaded here come from this server.
        PanelPlanCache.update(emptyList<Any>())
        // Posts the demo credentials to the login endpoint and parses the reply, so the stored
        // token is one the server issued.
        val session = XboardApiClient.parseAuthResponse(
            XboardApiClient("test", server.baseUrl).postJson(
                "/api/v1/passport/auth/login",
                JSONObject().put("email", PanelStubServer.DEMO_EMAIL).put("password", PanelStubServer.DEMO_PASSWORD).toString(),
            ),
            PanelStubServer.DEMO_EMAIL,
        )
        // Same keys MainTabsTest writes through AuthStore, filled from the parsed session and
        // committed synchronously.
        context.getSharedPreferences("crowvpn_panel", Context.MODE_PRIVATE).edit()
            .putString("auth_data", session.authData).putString("auth_token", session.token)
            .putString("auth_email", session.email).putString("panel_base_url", server.baseUrl).commit()
    }

    @After
    fun stop() = server.stop()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Up to 200 rounds, each advancing the main looper's clock by 50 ms and sleeping 25 ms of real
     * time so background work can progress, then failing with the named condition.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(25)
        }
        error("timed out waiting for $what")
    }

    /** Opens checkout of plan 2 with the year period preselected and pays with the first method. */
    private fun pay(): Triple<PlanCheckoutActivity, PlanCheckoutDesign, String> {
        val intent = Intent(context, PlanCheckoutActivity::class.java).putExtra("plan_id", 2).putExtra("period_key", "year_price")
        val activity = Robolectric.buildActivity(PlanCheckoutActivity::class.java, intent).setup().get()
        waitFor("the plan") { (activity.design as PlanCheckoutDesign?)?.uiState?.isLoading == false }
        val design = activity.design as PlanCheckoutDesign
        val state = design.uiState
        // The preselected year_price must resolve to the selected period index and carry the
        // ¥300.00 label.
        assertEquals("year_price", state.periodOptions[state.selectedPeriodIndex].key)
        assertEquals("¥300.00", state.periodOptions[state.selectedPeriodIndex].priceLabel)
        assertEquals(listOf("Alipay", "USDT"), state.paymentOptions.map { it.name })
        assertTrue(state.payEnabled)
        design.requests.trySend(PlanCheckoutDesign.Request.Pay)
        waitFor("the confirm card") { design.uiState.paymentConfirm != null }
        // Pay must have created exactly one order on the server, for the preselected period.
        val order = server.orders.values.single()
        assertEquals("year_price", order.period)
        // The payment page opens as a VIEW intent on baseUrl/pay/<tradeNo>.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("${server.baseUrl}/pay/${order.tradeNo}", opened.dataString)
        return Triple(activity, design, order.tradeNo)
    }

    @Test
    fun unpaidOrderKeepsTheConfirmCard() {
        val (activity, design, tradeNo) = pay()
        design.requests.trySend(PlanCheckoutDesign.Request.PaymentConfirmPaid)
        // pendingHint appears once the check finds the order unpaid; checkingPayment is cleared
        // and the order's status stays 0.
        waitFor("the check") { design.uiState.paymentConfirm?.pendingHint != null }
        assertFalse(activity.isFinishing)
        assertFalse(design.uiState.paymentConfirm!!.checkingPayment)
        assertEquals(0, server.orders.getValue(tradeNo).status)
    }

    @Test
    fun paidOrderReturnsToMainWithRefresh() {
        val (activity, design, tradeNo) = pay()
        // Status 1 on the server makes the next check succeed.
        server.orders.getValue(tradeNo).status = 1
        design.requests.trySend(PlanCheckoutDesign.Request.PaymentConfirmPaid)
        waitFor("the return to main") { activity.isFinishing }
        val main = shadowOf(activity).nextStartedActivity
        assertNotNull(main)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // This is the extra that MainHomeTest's last test expects MainActivity to remove once
        // acted on.
        assertTrue(main.getBooleanExtra("refresh_subscription", false))
    }

    @Test
    fun paymentFailedCancelsTheOrder() {
        val (_, design, tradeNo) = pay()
        design.requests.trySend(PlanCheckoutDesign.Request.PaymentConfirmFailed)
        waitFor("the cancel") { design.uiState.paymentConfirm == null }
        // The failure request sets status 2 on the server and clears the confirm card.
        assertEquals(2, server.orders.getValue(tradeNo).status)
    }

    @Test
    fun listItemsWithInlineMarkupBecomePlainFeatureLines() {
        // Tags are stripped, &nbsp; becomes a space, and the single list item yields one feature
        // line.
        assertEquals(listOf("全球 高速线路"), mergeFeatureLines("<ul><li><b>全球</b>&nbsp;高速线路</li></ul>", 0, 0, null))
    }

    @Test
    fun noPaymentMethodKeepsPayDisabled() {
        // With the methods cleared before launch, the payment list is empty and the Pay button,
        // found by its string resource, stays disabled.
        server.paymentMethods.clear()
        val intent = Intent(context, PlanCheckoutActivity::class.java).putExtra("plan_id", 2).putExtra("period_key", "year_price")
        val activity = Robolectric.buildActivity(PlanCheckoutActivity::class.java, intent).setup().get()
        waitFor("the plan") { (activity.design as PlanCheckoutDesign?)?.uiState?.isLoading == false }
        assertTrue((activity.design as PlanCheckoutDesign).uiState.paymentOptions.isEmpty())
        compose.onNodeWithText(context.getString(R.string.crow_checkout_pay)).assertIsNotEnabled()
    }
}
