/*
 * Runs a plan checkout screen. It loads one plan and the list of payment methods, offers period
 * and method choices, then creates an order, opens its payment page, and later checks or cancels
 * that order when asked. main loads the data, fills the plan, periodOptions and paymentMethods
 * fields, and then loops over the design's requests. startPay reads those fields and the design's
 * selected indices and stores the new tradeNo. The two confirm handlers act on that tradeNo, so
 * they only do real work after startPay has succeeded. An AuthException while loading closes the
 * screen; during payment it only shows a toast.
 */
package com.github.kr328.clash

import android.content.Intent
import android.net.Uri
import com.crowvpn.app.R
import com.github.kr328.clash.design.PlanCheckoutDesign
import com.github.kr328.clash.design.compose.screen.checkout.CheckoutPaymentOption
import com.github.kr328.clash.design.compose.util.planArtDrawable
import com.github.kr328.clash.design.ui.ToastDuration
import com.github.kr328.clash.design.util.CrowPanelI18n
import com.github.kr328.clash.design.util.mergeFeatureLines
import com.github.kr328.clash.panel.AuthException
import com.github.kr328.clash.panel.PanelCheckoutResult
import com.github.kr328.clash.panel.PanelPaymentMethod
import com.github.kr328.clash.panel.PanelPlan
import com.github.kr328.clash.panel.PanelPlanCache
import com.github.kr328.clash.panel.PanelRepository
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PlanCheckoutActivity : BaseActivity() {
    private val panelRepository by lazy { PanelRepository(this) }
    /**
     * Set once by main; while it is still null, startPay returns early.
     */
    private var plan: PanelPlan? = null
    /**
     * Looked up by the design's selectedPeriodIndex, so its order must match the list passed to
     * applyCheckoutContent.
     */
    private var periodOptions: List<PlanCheckoutDesign.PeriodOption> = emptyList()
    /**
     * Index-aligned with the methodOptions list shown to the user, so selectedPaymentIndex picks
     * the same entry here.
     */
    private var paymentMethods: List<PanelPaymentMethod> = emptyList()
    /**
     * Trade number of the order made by the last successful startPay. It is cleared after a paid
     * result or a cancel, so the confirm actions then find no order.
     */
    private var tradeNo: String? = null

    override suspend fun main() {
        // A missing extra gives 0, which the check below rejects along with negative ids.
        val planId = intent.getIntExtra("plan_id", 0)
        val initialPeriodKey = intent.getStringExtra("period_key")

        if (planId <= 0) {
            finish()
            return
        }

        val design = PlanCheckoutDesign(this)
        setContentDesign(design)
        design.setLoading(true)

        try {
            // A cache hit skips the plan request. A miss fetches all plans, refreshes the cache
            // and picks the matching id, which yields null if that id is absent.
            val cachedPlan = PanelPlanCache.plansById[planId]
            // Both loads run concurrently and coroutineScope waits for both. If one throws, the
            // other is cancelled and the exception propagates out of the scope.
            val result = coroutineScope {
                val planDeferred = async {
                    cachedPlan ?: run {
                        val fetched = panelRepository.fetchPlans()
                        PanelPlanCache.update(fetched)
                        fetched.firstOrNull { it.id == planId }
                    }
                }
                val methodsDeferred = async {
                    panelRepository.fetchPaymentMethods()
                }
                planDeferred.await() to methodsDeferred.await()
            }
            val loadedPlan = result.first
            val methods = result.second
            plan = loadedPlan
            if (loadedPlan == null) {
                design.showToast(R.string.crow_plan_not_found, ToastDuration.Long)
                finish()
                return
            }
            // Prices come in cents and are formatted with the device locale. For example,
            // priceCents 1990 becomes "¥19.90", and startPay later strips the "¥" again.
            periodOptions = loadedPlan.periods.map {
                PlanCheckoutDesign.PeriodOption(
                    key = it.periodKey,
                    label = CrowPanelI18n.localizePeriodLabel(this, it.periodKey, it.label),
                    priceLabel = "¥${String.format(Locale.getDefault(), "%.2f", it.priceCents / 100.0)}",
                )
            }
            if (periodOptions.isEmpty()) {
                design.showToast(R.string.crow_plan_no_period, ToastDuration.Long)
                finish()
                return
            }
            // A period_key extra preselects its matching option. An unknown key gives indexOfFirst
            // -1, which takeIf turns into null, so selection falls back to index 0, as it does
            // with no extra.
            val selectedIndex = initialPeriodKey
                ?.let { key -> periodOptions.indexOfFirst { it.key == key }.takeIf { index -> index >= 0 } }
                ?: 0
            paymentMethods = methods
            // Merging and localizing the feature lines run on Dispatchers.Default rather than the
            // main thread.
            val features = withContext(Dispatchers.Default) {
                CrowPanelI18n.localizePlanFeatureLines(
                    this@PlanCheckoutActivity,
                    mergeFeatureLines(
                        html = loadedPlan.content,
                        trafficGb = loadedPlan.transferEnableGb,
                        devices = loadedPlan.deviceLimit,
                        validityDays = loadedPlan.validityDays,
                    ),
                )
            }
            val planName = CrowPanelI18n.localizePlanName(this, loadedPlan.name)
            val artDrawable = planArtDrawable(loadedPlan.id, loadedPlan.name)
            val methodOptions = methods.map {
                CheckoutPaymentOption(
                    id = it.id,
                    name = CrowPanelI18n.localizePaymentName(this, it.name),
                )
            }
            // With an empty methods list, isPaymentReady is false; startPay would also find no
            // method at any index and return.
            design.applyCheckoutContent(
                planTitle = planName,
                planArtRes = artDrawable,
                featureLines = features,
                periodOptions = periodOptions,
                selectedPeriodIndex = selectedIndex,
                paymentOptions = methodOptions,
                payEnabled = methods.isNotEmpty(),
            )
        } catch (e: AuthException) {
            design.setLoading(false)
            // Falls back to a generic load-failed text when the exception carries no message.
            design.showToast(e.message ?: getString(R.string.crow_plan_load_failed))
            finish()
            return
        }

        // Requests are handled one at a time. The next request is not taken until the current
        // handler, including its network calls, returns.
        while (isActive) {
            select<Unit> {
                design.requests.onReceive { request ->
                    when (request) {
                        PlanCheckoutDesign.Request.Back -> finish()
                        PlanCheckoutDesign.Request.Pay -> startPay(design)
                        PlanCheckoutDesign.Request.DismissPaymentConfirm -> design.dismissPaymentConfirm()
                        PlanCheckoutDesign.Request.PaymentConfirmPaid -> handlePaymentConfirmPaid(design)
                        PlanCheckoutDesign.Request.PaymentConfirmFailed -> handlePaymentConfirmFailed(design)
                    }
                }
            }
        }
    }

    private suspend fun startPay(design: PlanCheckoutDesign) {
        val workingPlan = plan ?: return
        // An out-of-range selected index makes the lookup null, so the method returns silently
        // without creating an order.
        val period = periodOptions.getOrNull(design.uiState.selectedPeriodIndex) ?: return
        val method = paymentMethods.getOrNull(design.uiState.selectedPaymentIndex) ?: return
        // Pay stays disabled across both network calls and is re-enabled in finally whatever
        // happens.
        design.setPayEnabled(false)
        try {
            val createdTradeNo = panelRepository.withApi {
                // The order is saved first. The "reset_traffic" period key is sent as
                // "reset_price" and every other key is sent unchanged. The response's data field
                // becomes the trade number, and null or empty counts as failure.
                val data = postAuthenticatedJson(
                    it,
                    "/api/v1/user/order/save",
                    JSONObject()
                        .put("plan_id", workingPlan.id)
                        .put("period", if (period.key == "reset_traffic") "reset_price" else period.key)
                        .toString(),
                ).opt("data")
                data?.toString()?.takeIf { value -> value.isNotEmpty() }
                    ?: throw AuthException.Server("Failed to create order")
            }
            val response = panelRepository.withApi {
                val data = postAuthenticatedJson(
                    it,
                    "/api/v1/user/order/checkout",
                    JSONObject().put("trade_no", createdTradeNo).put("method", method.id).toString(),
                )
                // The checkout payload is reduced to one string. An object yields its "url", else
                // its "qrcode", else its whole JSON text; for example, {"qrcode":"abc"} gives
                // "abc".
                PanelCheckoutResult(
                    type = data.optInt("type", 0),
                    data = when (val payload = data.opt("data")) {
                        null -> null
                        is JSONObject -> payload.optString("url", payload.optString("qrcode", payload.toString()))
                        else -> payload.toString()
                    },
                )
            }
            // Stored only once both the save call and the checkout call have succeeded.
            tradeNo = createdTradeNo

            val paymentUrl = response.data
            // Only payloads starting with "http" are opened through ACTION_VIEW. Other payloads
            // are not opened, but the confirm dialog is still shown.
            if (paymentUrl != null && paymentUrl.startsWith("http")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl)))
            }
            val orderSummary = getString(
                R.string.crow_checkout_order_summary,
                CrowPanelI18n.localizePlanName(this, workingPlan.name),
                period.label,
            )
            // Reuses the period's price label minus its currency prefix, so "¥19.90" becomes
            // "19.90".
            val priceLabel = getString(
                R.string.crow_payment_confirm_price,
                period.priceLabel.removePrefix("¥"),
            )
            design.showPaymentConfirm(
                planArtRes = planArtDrawable(workingPlan.id, workingPlan.name),
                orderSummary = orderSummary,
                priceLabel = priceLabel,
            )
        } catch (e: AuthException) {
            design.showToast(e.message ?: getString(R.string.crow_checkout_pay_failed))
        } finally {
            design.setPayEnabled(true)
        }
    }

    private suspend fun handlePaymentConfirmPaid(design: PlanCheckoutDesign) {
        val pendingTradeNo = tradeNo
        // Without a stored order there is nothing to check, so only a toast is shown.
        if (pendingTradeNo.isNullOrEmpty()) {
            design.showToast(R.string.crow_checkout_no_order, ToastDuration.Short)
            return
        }
        design.setPaymentChecking(true)
        try {
            val status = panelRepository.withApi {
                val encoded = URLEncoder.encode(pendingTradeNo, "UTF-8")
                val data = getAuthenticatedJson(it, "$baseUrl/api/v1/user/order/check?trade_no=$encoded", true)
                    .opt("data")
                // The status may arrive as a number, as an object with "status" or "state", or as
                // a numeric string. Anything unparseable counts as 0, which means still pending.
                when (data) {
                    is Number -> data.toInt()
                    is JSONObject -> data.optInt("status", data.optInt("state", 0))
                    else -> data?.toString()?.toIntOrNull() ?: 0
                }
            }
            // Only 1 and 3 are treated as paid. The order is then forgotten, MainActivity is
            // brought forward with CLEAR_TOP and SINGLE_TOP and the refresh_subscription extra,
            // and this screen closes.
            if (status == 1 || status == 3) {
                design.showToast(R.string.crow_checkout_pay_success, ToastDuration.Short)
                design.dismissPaymentConfirm()
                tradeNo = null
                startActivity(Intent(this, MainActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP,
                ).putExtra("refresh_subscription", true))
                finish()
            } else {
                // Any other status keeps the dialog and the tradeNo, so the user can check again
                // later.
                design.setPaymentPendingHint(getString(R.string.crow_payment_confirm_ready))
                design.showToast(R.string.crow_checkout_pay_pending, ToastDuration.Long)
            }
        } catch (e: AuthException) {
            design.showToast(e.message ?: getString(R.string.crow_checkout_pay_failed))
        } finally {
            design.setPaymentChecking(false)
        }
    }

    private suspend fun handlePaymentConfirmFailed(design: PlanCheckoutDesign) {
        val pendingTradeNo = tradeNo
        // Cancels the stored order on the server if there is one. If the cancel throws, tradeNo is
        // kept and a toast is shown.
        if (!pendingTradeNo.isNullOrEmpty()) {
            try {
                panelRepository.withApi {
                    postAuthenticatedJson(
                        it,
                        "/api/v1/user/order/cancel",
                        JSONObject().put("trade_no", pendingTradeNo).toString(),
                    )
                }
                tradeNo = null
                design.showToast(R.string.crow_checkout_order_cancelled, ToastDuration.Short)
            } catch (e: AuthException) {
                design.showToast(e.message ?: getString(R.string.crow_checkout_pay_failed))
            }
        }
        // The confirm dialog closes in every case, including when no order exists or the cancel
        // failed.
        design.dismissPaymentConfirm()
    }
}
