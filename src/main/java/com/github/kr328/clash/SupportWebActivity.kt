/*
 * Shows a support chat page in a WebView and passes the visitor's account and plan details to the
 * page's chat widget. onCreate reads the profile from the "profile_json" extra. If that extra is
 * missing or cannot be parsed, it falls back to CrowSupportProfileLoader, and a Compose state
 * shows a spinner until a profile is set. The WebView is built inside Compose, kept in
 * pendingWebView and given a SupportWebViewClient, which calls injectVisitorProfile after each
 * page finishes. Injection does nothing while visitorProfile is null.
 */
package com.github.kr328.clash

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.CrowVpnTheme
import com.github.kr328.clash.panel.CrowSupportProfileLoader
import com.github.kr328.clash.panel.CrowSupportVisitorProfile
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class SupportWebActivity : AppCompatActivity() {
    /**
     * Stays null until onCreate parses the extra or loads the fallback profile.
     */
    private var visitorProfile: CrowSupportVisitorProfile? = null
    /**
     * Set by the AndroidView factory so that the fallback path in onCreate can inject into a
     * WebView that already exists.
     */
    private var pendingWebView: WebView? = null

    /**
     * 訪問者情報を Zoho SalesIQ に渡すスクリプトを [WebView.evaluateJavascript] で注入し、
     * ウィジェットの読み込みを待つため 700ms 間隔で 5 回再実行する。
     */
    fun injectVisitorProfile(webView: WebView) {
        // Each call rebuilds the script from the current profile, so a profile set after the page
        // loaded is used on the next call.
        val profile = visitorProfile ?: return
        // These pairs are passed as one object to visitor.info, and an empty email is replaced
        // with a fallback label.
        val json = JSONObject().apply {
            put("账号", profile.email.ifEmpty { "未登录" })
            put("套餐", profile.planName)
            put("有效期", profile.validityLabel)
            put("流量", profile.trafficSummary)
            put("已用流量", profile.usedTraffic)
            put("剩余流量", profile.remainingTraffic)
            put("总流量", profile.totalTraffic)
            put("套餐状态", profile.planStatus)
            put("客户端版本", profile.appVersion)
            put("人工客服时段", profile.humanHoursOpen)
        }

        // quote produces an escaped string literal with its quotes, so values can be spliced into
        // the script. An empty value becomes a falsy literal in JavaScript, so the email, name and
        // contact calls are skipped for it.
        val emailLiteral = JSONObject.quote(profile.email)
        val nameLiteral = JSONObject.quote(profile.displayName)
        // The script applies the visitor at once if the widget object exists. Otherwise it wraps
        // any existing ready callback, so the earlier callback still runs and the visitor is
        // applied when the widget reports ready. The ${'$'} form emits a literal dollar sign
        // inside the Kotlin template.
        val code = """
            (function() {
              var INFO = $json;
              function applyVisitor() {
                try {
                  if (!window.${'$'}zoho || !${'$'}zoho.salesiq || !${'$'}zoho.salesiq.visitor) return false;
                  var visitor = ${'$'}zoho.salesiq.visitor;
                  if ($emailLiteral) visitor.email($emailLiteral);
                  if ($nameLiteral) visitor.name($nameLiteral);
                  if (visitor.info) visitor.info(INFO);
                  if (visitor.contact && $emailLiteral) visitor.contact({ email: $emailLiteral });
                  return true;
                } catch (e) {
                  return false;
                }
              }
              if (applyVisitor()) return;
              window.${'$'}zoho = window.${'$'}zoho || {};
              ${'$'}zoho.salesiq = ${'$'}zoho.salesiq || { ready: function() {} };
              var previousReady = ${'$'}zoho.salesiq.ready;
              ${'$'}zoho.salesiq.ready = function() {
                if (typeof previousReady === "function") previousReady();
                applyVisitor();
              };
            })();
        """.trimIndent()

        webView.evaluateJavascript(code, null)

        // Re-runs the script at 700, 1400, 2100, 2800 and 3500 ms after this call, and
        // lifecycleScope cancels the remaining runs when the activity is destroyed.
        lifecycleScope.launch {
            repeat(5) {
                delay(700)
                webView.evaluateJavascript(code, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.crow_support_title)
        val url = intent.getStringExtra("url")
            ?: "https://salesiq.zohopublic.com/signaturesupport.ls?widgetcode=YOUR_WIDGET_CODE"
        val profileJson = intent.getStringExtra("profile_json")
        // Any parse failure yields null instead of throwing. Because optString returns an empty
        // string for a missing key, a partial object still builds a profile.
        visitorProfile = profileJson?.let { raw ->
            runCatching {
                val o = JSONObject(raw)
                CrowSupportVisitorProfile(
                    email = o.optString("email"),
                    displayName = o.optString("displayName"),
                    planName = o.optString("planName"),
                    validityLabel = o.optString("validityLabel"),
                    trafficSummary = o.optString("trafficSummary"),
                    usedTraffic = o.optString("usedTraffic"),
                    remainingTraffic = o.optString("remainingTraffic"),
                    totalTraffic = o.optString("totalTraffic"),
                    planStatus = o.optString("planStatus"),
                    appVersion = o.optString("appVersion"),
                    humanHoursOpen = o.optString("humanHoursOpen"),
                )
            }.getOrNull()
        }

        // The WebView is composed only after this becomes false: immediately if the extra gave a
        // profile, otherwise after the fallback load below.
        val isLoadingState = mutableStateOf(visitorProfile == null)

        setContent {
            CrowVpnTheme {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    if (!isLoadingState.value) {
                        AndroidView(
                            factory = { context ->
                                WebView(context).apply {
                                    settings.apply {
                                        javaScriptEnabled = true
                                        domStorageEnabled = true
                                        setSupportZoom(true)
                                        builtInZoomControls = true
                                        displayZoomControls = false
                                    }
                                    layoutParams = ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                    // The client triggers injection after every finished page
                                    // load.
                                    webViewClient = SupportWebViewClient(this@SupportWebActivity)
                                    pendingWebView = this
                                    loadUrl(url)
                                }
                            },
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                    if (isLoadingState.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            }
        }

        // The fallback loader runs directly in onCreate, and then setting the state to false swaps
        // the spinner for the WebView.
        if (visitorProfile == null) {
            visitorProfile = CrowSupportProfileLoader.load(this, null)
            isLoadingState.value = false

            // WebView が既に作成済みなら、取得したプロフィールを注入する
            pendingWebView?.let { injectVisitorProfile(it) }
        }
    }
}
