/*
 * Checks the Notice and Plan tabs of MainActivity against a panel server. The demo account's
 * token, email and base URL are written into AuthStore's preferences before launch. Each test
 * selects a tab by request and polls uiState until items load. It then calls the design's
 * callbacks directly, and purchases are observed as intents started toward PlanCheckoutActivity.
 * Every controller is recorded so @After can close it before the server stops.
 */
package com.github.kr328.clash

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.compose.screen.main.CrowMainDialog
import com.github.kr328.clash.panel.AuthStore
import com.github.kr328.clash.panel.PanelNotice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.panel.PanelStubServer

/** The Notice and Plan tabs through MainActivity and CrowMainDesign against the panel stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    private lateinit var server: PanelStubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun signIn() {
        server = startPanel()
        // commit rather than apply writes synchronously, so the activity reads these values on
        // launch; the server's token goes under both auth_token and auth_data.
        AuthStore(context).prefs.edit().putString("auth_token", server.authToken(PanelStubServer.DEMO_EMAIL))
            .putString("auth_data", server.authToken(PanelStubServer.DEMO_EMAIL))
            .putString("auth_email", PanelStubServer.DEMO_EMAIL).putString("panel_base_url", server.baseUrl).commit()
    }

    /**
     * Filled by launchMain, so every controller opened in a test is closed in stop.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun stop() {
        // Closed, so the Home tab's video players are released and leave later tests an idle looper.
        opened.forEach { it.close() }
        server.close()
    }

    private fun launchMain(): Pair<MainActivity, CrowMainDesign> {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { opened += it }.setup().get()
        waitUntil { main.design != null }
        return main to main.design as CrowMainDesign
    }

    @Test
    fun noticeTabListsNewestFirstAndATapOpensTheDetail() {
        val (_, design) = launchMain()
        design.requests.trySend(CrowMainDesign.Request.SelectNotice)
        waitUntil { design.uiState.noticeTab.items.isNotEmpty() }
        // Only CrowPanelListItem entries are compared, and the server's two notices must arrive
        // newest first.
        val items = design.uiState.noticeTab.items.filterIsInstance<CrowPanelListItem>()
        assertEquals(listOf("节点维护通知", "欢迎使用"), items.map { it.title })
        // A tap is simulated by calling the click callback with the first item.
        design.onListItemClick!!(CrowMainDesign.Tab.Notice, items.first())
        waitUntil { design.uiState.dialog != null }
        val detail = design.uiState.dialog as CrowMainDialog.NoticeDetail
        assertEquals("节点维护通知", detail.title)
        assertEquals("<p>日本节点将于本周末维护，期间请使用其他节点。</p>", detail.content)
        // The raw values are Unix seconds exactly 86 400 apart, so created and updated must format
        // differently.
        assertEquals(PanelNotice.formatDetailTimestamp(1769904000), detail.createdAt)
        assertEquals(PanelNotice.formatDetailTimestamp(1769990400), detail.updatedAt)
        assertTrue(detail.createdAt.isNotEmpty() && detail.createdAt != detail.updatedAt)
    }

    /**
     * Sends SelectPlan on every call, waits for the items, and returns only the panel list items.
     */
    private fun plans(design: CrowMainDesign) = design.run {
        requests.trySend(CrowMainDesign.Request.SelectPlan)
        waitUntil { uiState.planTab.items.isNotEmpty() }
        uiState.planTab.items.filterIsInstance<CrowPanelListItem>()
    }

    @Test
    fun planTabListsThePlansWithPrices() {
        val items = plans(launchMain().second)
        assertEquals(listOf("1", "2"), items.map { it.id })
        // Prices are keyed by period key; plan 1 shows ¥15.00 monthly and ¥150.00 yearly, and plan
        // 2 shows ¥300.00 yearly.
        val basic = items.first().planPeriods.associate { it.key to it.priceLabel }
        assertEquals("¥15.00", basic["month_price"])
        assertEquals("¥150.00", basic["year_price"])
        assertEquals("¥300.00", items[1].planPeriods.single { it.key == "year_price" }.priceLabel)
    }

    /** The checkout start, skipping what startup opened before it (the notification-permission prompt). */
    private fun MainActivity.checkout(): Intent {
        var started: Intent? = null
        // Each poll consumes one started activity, so earlier starts are skipped until one targets
        // checkout.
        waitUntil {
            started = shadowOf(this).nextStartedActivity
            started?.component?.className == PlanCheckoutActivity::class.java.name
        }
        return started!!
    }

    @Test
    fun purchaseOpensCheckoutForThePlan() {
        val (main, design) = launchMain()
        // Purchase passes plan_id 2 and no period_key extra, while reset traffic passes plan_id 1
        // with period_key reset_price.
        design.onPlanPurchase!!(plans(design)[1])
        val intent = main.checkout()
        assertEquals(2, intent.getIntExtra("plan_id", 0))
        assertNull(intent.getStringExtra("period_key"))
    }

    @Test
    fun resetTrafficOpensCheckoutWithTheResetPeriod() {
        val (main, design) = launchMain()
        design.onPlanResetTraffic!!(plans(design).first())
        val intent = main.checkout()
        assertEquals(1, intent.getIntExtra("plan_id", 0))
        assertEquals("reset_price", intent.getStringExtra("period_key"))
    }
}
