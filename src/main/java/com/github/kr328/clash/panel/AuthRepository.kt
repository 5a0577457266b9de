/*
 * Signs in to the panel and keeps the session. Sign-in and register pick the panel from the cloud
 * manifests and the bundled list (reachable ones first), try each until one answers, save the
 * session in authStore, then fetch the subscribe URL and import it as the "CrowVPN" profile,
 * reporting each LoginFlowStep. E-mail codes and password resets go to the saved panel, or else to
 * the first candidate.
 */
package com.github.kr328.clash.panel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AuthRepository(context: Context, baseContext: Context = context) {
    val appContext: Context = baseContext.applicationContext
    val authStore = AuthStore(appContext)
    private val userAgent by lazy { PanelRepository(appContext).userAgent }

    /**
     * Null when signed out or when the panel can't be reached.
     */
    suspend fun fetchAccountInfo(forceRefresh: Boolean = false): PanelAccountInfo? =
        withContext(Dispatchers.IO) {
            val session = authStore.currentSession() ?: return@withContext null
            runCatching {
                XboardApiClient(userAgent, authStore.panelBaseUrl()).getAccountInfo(session)
            }.getOrNull()
        }

    @Throws(AuthException::class)
    internal suspend fun authenticateViaCloudPanels(
        rememberEmailSetting: Boolean,
        onProgress: (LoginFlowStep) -> Unit,
        login: (XboardApiClient) -> AuthSession,
    ): LoginOutcome = signIn(rememberEmailSetting, onProgress, login)

    @Throws(AuthException::class)
    suspend fun register(
        email: String,
        password: String,
        emailCode: String,
        inviteCode: String?,
        onProgress: (LoginFlowStep) -> Unit,
    ): LoginOutcome = signIn(authStore.prefs.getBoolean("remember_email", true), onProgress) { client ->
        val body = JSONObject()
            .put("email", email)
            .put("password", password)
            .put("email_code", emailCode)
            .put("invite_code", inviteCode ?: JSONObject.NULL)
        XboardApiClient.parseAuthResponse(
            client.postJson("/api/v1/passport/auth/register", body.toString()),
            email,
        )
    }

    @Throws(AuthException::class)
    fun sendEmailVerifyViaCloud(email: String) {
        val json = codePanel().postJson(
            "/api/v1/passport/comm/sendEmailVerify",
            JSONObject().put("email", email.trim()).toString(),
        )
        if (json.optString("status") == "fail") {
            throw AuthException.Server(XboardApiClient.extractMessage(json.opt("message")) ?: "Request failed")
        }
    }

    @Throws(AuthException::class)
    fun resetPasswordViaCloud(email: String, emailCode: String, password: String) {
        codePanel().resetPassword(email, emailCode, password)
    }

    private fun candidates(): List<String> {
        val repository = PanelEndpointsRepository(userAgent)
        val bundled = CrowVpnPanelConfig.BUNDLED_PANEL_URLS.map { BuildConfig.withHostOverride(it) }
        return repository.orderByReachability((repository.fetchCloudPanelUrlsCached() + bundled).mergeUrls())
    }

    private fun codePanel(): XboardApiClient =
        XboardApiClient(userAgent, authStore.panelBaseUrl().ifEmpty { candidates().first() })

    private suspend fun signIn(
        rememberEmail: Boolean,
        onProgress: (LoginFlowStep) -> Unit,
        login: (XboardApiClient) -> AuthSession,
    ): LoginOutcome {
        onProgress(LoginFlowStep.Endpoints)
        val panels = candidates()
        onProgress(LoginFlowStep.Login)
        var failure: AuthException = AuthException.Server()
        for (baseUrl in panels) {
            val client = XboardApiClient(userAgent, baseUrl)
            val session = try {
                login(client)
            } catch (e: AuthException.Server) {
                // Only a panel that can't be reached sends the sign-in on to the next one.
                if (e.message != failure.message) throw e
                continue
            }
            authStore.prefs.edit()
                .putString("auth_token", session.token)
                .putString("auth_data", session.authData)
                .putString("auth_email", session.email.trim())
                .putString("panel_base_url", baseUrl)
                .putBoolean("remember_email", rememberEmail)
                .apply {
                    if (rememberEmail) putString("remembered_email", session.email.trim())
                    else remove("remembered_email")
                }
                .apply()
            onProgress(LoginFlowStep.Subscription)
            val url = runCatching { client.getSubscribeUrl(session) }.getOrNull()
            authStore.prefs.edit().putString("subscribe_url", url).apply()
            return LoginOutcome(url != null && CrowProxySelection.importUrlProfile(appContext, url))
        }
        throw failure
    }

    companion object {
        fun getInstance(context: Context): AuthRepository = AuthRepository(context)
    }
}

/**
 * The end of a sign-in: false when the subscription could not be imported.
 */
data class LoginOutcome(val subscriptionSynced: Boolean)
