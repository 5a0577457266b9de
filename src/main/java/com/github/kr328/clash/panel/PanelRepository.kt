/*
 * Wraps the panel's authenticated HTTP API. Every remote call goes through withApi, which switches
 * to Dispatchers.IO, builds a fresh XboardApiClient from the cached user agent and the current
 * panel base URL, and throws AuthException.Server when authStore has no session. The fetch methods
 * turn the client's JSON into PanelInviteInfo, CrowTeamAccount, PanelPlan, PanelPaymentMethod and
 * PanelNotice values, filling gaps with defaults and sorting lists. generateInvite relies on
 * fetchInvite for its result, and logoutAndClearProfiles wipes the stored state the other methods
 * read.
 */
package com.github.kr328.clash.panel

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PanelRepository(context: Context) {

    private val appContext = context.applicationContext
    private val authStore = AuthStore(appContext)
    /**
     * Computed once, on the first withApi call; if the package lookup throws or yields no version
     * name, the suffix becomes "unknown".
     */
    internal val userAgent by lazy {
        val versionName = runCatching {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        }.getOrNull()
        "ClashMetaForAndroid/${versionName ?: "unknown"}"
    }

    /**
     * Returns an empty string, never null, when there is no session or the session has no email.
     */
    fun currentEmail(): String = authStore.currentSession()?.email.orEmpty()

    suspend fun fetchInvite(): PanelInviteInfo = withApi { session -> val client = this
        client.fetchInvite(session)
    }.let { invite ->
        val baseUrl = panelBaseUrl().trim().trimEnd('/')
            .ifEmpty { "https://panel.example".trimEnd('/') }
        val code = invite.inviteCode?.trim().orEmpty()
        // Prefer a register link built from the invite code, otherwise use the link sent by the panel
        val link = if (code.isNotEmpty()) {
            val base = baseUrl.trim().trimEnd('/')
            val trimmedCode = code.trim()
            if (base.isEmpty() || trimmedCode.isEmpty()) {
                ""
            } else {
                "$base/#/register?code=${Uri.encode(trimmedCode)}"
            }
        } else {
            invite.inviteLink?.trim().orEmpty()
        }
        PanelInviteInfo(
            inviteCode = invite.inviteCode,
            inviteLink = link.ifEmpty { null },
        )
    }

    suspend fun fetchTeamAccount(): CrowTeamAccount? = runCatching {
        // Tries the v1 path, then v2. An exception on one path yields null so the next is tried,
        // and the first non-null account wins. The outer runCatching turns a missing session or
        // any other failure into null.
        withApi { session -> val client = this
            listOf("/api/v1/crow-team/mine", "/api/v2/crow-team/mine")
                .firstNotNullOfOrNull { path ->
                    try {
                        CrowTeamAccount.fromJson(
                            client.getAuthenticatedJson(session, path, false),
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
        }
    }.getOrNull()

    /**
     * Asks the panel to generate an invite code, then reloads the invite info.
     */
    suspend fun generateInvite(): PanelInviteInfo {
        withApi { session -> val client = this
            val saveJson = client.getAuthenticatedJson(
                session = session,
                path = "/api/v1/user/invite/save",
                absolute = false,
            )
            // A status of "fail" aborts with the panel's message, or a fixed text when none can be
            // extracted; any other status counts as success.
            val status = saveJson.optString("status")
            if (status == "fail") {
                throw AuthException.Server(
                    saveJson.opt("message")
                        .let { XboardApiClient.extractMessage(it) }
                        ?: "Failed to generate invite code",
                )
            }
            client.fetchInvite(session)
        }
        // The returned value comes from fetchInvite, so its link is built by the same rules as a
        // plain fetch.
        return fetchInvite()
    }

    fun panelBaseUrl(): String =
        authStore.panelBaseUrl().ifEmpty { "https://panel.example" }

    /**
     * 清除已保存的节点选择、端点缓存与登录信息。
     */
    suspend fun logoutAndClearProfiles() = withContext(Dispatchers.IO) {
        // 1. 清除节点持久化记录
        CrowProxySelection.clearAll(appContext)

        // 2. 清除端点缓存
        PanelEndpointCache.cloudUrls = null
        // Resets the timestamp together with the URL list so neither survives logout.
        PanelEndpointCache.cachedAt = 0L

        // 3. 清除登录态与订阅相关字段
        authStore.prefs.edit()
            .remove("auth_token")
            .remove("auth_data")
            .remove("auth_email")
            .remove("panel_base_url")
            .remove("subscribe_url")
            .apply()
    }

    internal suspend fun <T> withApi(
        block: suspend XboardApiClient.(AuthSession) -> T,
    ): T = withContext(Dispatchers.IO) {
        // A new client is made on every call, so a base URL changed between calls is picked up at
        // once.
        val client = XboardApiClient(userAgent, panelBaseUrl())
        val session = authStore.currentSession() ?: throw AuthException.Server("Not logged in")
        block(client, session)
    }

    suspend fun fetchPlans(): List<PanelPlan> = withApi { session -> val client = this
        XboardApiClient.extractList(
            client.getAuthenticatedJson(session, "/api/v1/user/plan/fetch", false),
        ).mapNotNull { obj ->
            val show = obj.optInt("show", 1) == 1 && obj.optBoolean("show", true)
            val sell = obj.optInt("sell", 1) == 1 && obj.optBoolean("sell", true)
            if (!show || !sell) return@mapNotNull null
            // A period is kept only when its price, read from the plan itself or else from its
            // nested "prices" object, is zero or more. A missing key or a value that cannot be
            // read as a number gives -1 and drops the period. For example, a top-level value of
            // 1000 becomes PlanPeriod(1000, labels.first, labels.second).
            val periods = PanelPlan.PERIOD_FIELDS.mapNotNull { (key, labels) ->
                val price = when {
                    obj.has(key) -> obj.optInt(key, -1)
                    obj.optJSONObject("prices")?.has(key) == true -> obj.optJSONObject("prices")!!.optInt(key, -1)
                    else -> -1
                }
                price.takeIf { it >= 0 }?.let {
                    PlanPeriod(it, labels.first, labels.second)
                }
            }
            // Negative transfer and device limits are clamped to 0, and device_limit falls back to
            // ip_limit when absent. The final list is ordered by sort, then by name.
            PanelPlan(
                id = obj.optInt("id", 0),
                name = obj.optString("name", "套餐"),
                content = PanelPlan.parseContent(obj),
                sort = obj.optInt("sort", 0),
                periods = periods,
                transferEnable = obj.optLong("transfer_enable", 0L).coerceAtLeast(0L),
                deviceLimit = obj.optInt("device_limit", obj.optInt("ip_limit", 0))
                    .let { if (it < 0) 0 else it },
                durationDays = run {
                    // validity_days, then deadline_days, is used only when positive. Otherwise the
                    // days are parsed from the content: "使用期限：30 天" gives 30, and no match leaves
                    // durationDays null.
                    val explicit = obj.optInt("validity_days", obj.optInt("deadline_days", 0))
                        .takeIf { it > 0 }
                    explicit ?: Regex("使用期限[：:]\\s*(\\d+)\\s*天")
                        .find(PanelPlan.parseContent(obj))
                        ?.groupValues
                        ?.get(1)
                        ?.toIntOrNull()
                },
            )
        }.sortedWith(
            compareBy<PanelPlan>({ it.sort }, { it.name }),
        )
    }

    /**
     * The name falls back to the "payment" field, then to a fixed label.
     */
    suspend fun fetchPaymentMethods(): List<PanelPaymentMethod> = withApi { session -> val client = this
        XboardApiClient.extractList(
            client.getAuthenticatedJson(session, "/api/v1/user/order/getPaymentMethod", false),
        ).map { obj ->
            PanelPaymentMethod(
                id = obj.optInt("id", 0),
                name = obj.optString("name", obj.optString("payment", "支付")),
            )
        }
    }

    /**
     * The summary is the first non-blank of several text fields. Missing or zero timestamps become
     * null, and the descending sort places those notices last.
     */
    suspend fun fetchNotices(): List<PanelNotice> = withApi { session -> val client = this
        XboardApiClient.extractList(
            client.getAuthenticatedJson(session, "/api/v1/user/notice/fetch", false),
        ).map { obj ->
            PanelNotice(
                id = obj.optInt("id", 0),
                title = obj.optString("title", obj.optString("subject", "公告")),
                summary = sequenceOf(
                    obj.optString("content"),
                    obj.optString("body"),
                    obj.optString("detail"),
                    obj.optString("description"),
                    obj.optString("text"),
                ).firstOrNull { it.isNotBlank() }.orEmpty(),
                createdAt = obj.optLong("created_at", 0L).takeIf { it > 0L },
                updatedAt = obj.optLong("updated_at", 0L).takeIf { it > 0L },
            )
        }.sortedByDescending { it.createdAt }
    }

    /**
     * Only the IO dispatch and the session check are added here; the URL comes from the client
     * unparsed.
     */
    suspend fun fetchSubscribeUrl(): String = withApi { session -> val client = this
        client.getSubscribeUrl(session)
    }
}
