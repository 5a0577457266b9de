/*
 * Calls a panel's HTTP API through OkHttp, parses each JSON reply into a JSONObject, and turns
 * every failure into AuthException. Authenticated calls try each Authorization header variant from
 * AuthSession in order, and some then retry with an auth_data query parameter. Subscription data
 * comes from getSubscribe and is flattened by normalizeAccountPayload. getSubscribeUrl and
 * getAccountInfo then read that flattened data. The companion holds the shared helpers for login
 * replies, message extraction and list extraction.
 */
package com.github.kr328.clash.panel

import java.io.IOException
import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

internal class XboardApiClient(
    private val userAgent: String,
    internal val baseUrl: String
) {
    /**
     * One client is shared by every call, so the 20-second connect, read and write timeouts apply
     * to all requests.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    // Unlike parseResponse, a "fail" status is left to the caller.
    @Throws(AuthException::class)
    fun postJson(path: String, body: String): JSONObject {
        // baseUrl and path are joined as plain strings, so path needs a leading slash and baseUrl
        // must not end in one, or the URL gets a double slash.
        val request = baseRequest("$baseUrl$path")
            .header("Content-Type", "application/json")
            .post(body.toRequestBody(JSON_MEDIA))
            .build()
        try {
            client.newCall(request).execute().use { response ->
                val responseBody = response.body?.string().orEmpty()
                // An empty body is rejected even when the HTTP status is a success.
                if (responseBody.isEmpty()) {
                    throw AuthException.Server("Empty response")
                }
                // The body is parsed before the status check so that a non-2xx reply can still
                // supply its message. A body that is not JSON throws JSONException, which the
                // generic branch below wraps with its message.
                val json = JSONObject(responseBody)
                if (!response.isSuccessful) {
                    val msg = extractMessage(json.opt("message")) ?: "Request failed"
                    throw AuthException.Server(msg)
                }
                return json
            }
        } catch (e: AuthException) {
            // This is rethrown as is so the generic Exception branch does not wrap it a second
            // time.
            throw e
        } catch (e: IOException) {
            // Network errors drop their detail and carry the default Server message.
            throw AuthException.Server()
        } catch (e: Exception) {
            throw AuthException.Server(e.message ?: "Request failed")
        }
    }

    @Throws(AuthException::class)
    fun login(email: String, password: String): AuthSession = parseAuthResponse(
        postJson("/api/v1/passport/auth/login", JSONObject().put("email", email).put("password", password).toString()),
        email,
    )

    @Throws(AuthException::class)
    fun postAuthenticatedJson(session: AuthSession, path: String, body: String): JSONObject {
        var last: Exception? = null
        // executePost goes through parseResponse, which turns every HTTP, network and parse
        // failure into AuthException. So in practice only an error while building the request
        // moves on to the next variant.
        for (authorization in session.getAuthorizationHeaderVariants()) {
            try {
                return executePost("$baseUrl$path", body, authorization)
            } catch (ex: AuthException) {
                last = ex
                // After an AuthException the remaining header variants are not tried.
                break
            } catch (ex: Exception) {
                last = ex
            }
        }
        // last is null only when the session has no header variants.
        throw last ?: AuthException.Server()
    }

    @Throws(AuthException::class)
    fun getAuthenticatedJson(session: AuthSession, path: String, absolute: Boolean): JSONObject {
        // With absolute set, path is used unchanged as the full URL.
        val url = if (absolute) path else "$baseUrl$path"
        var last: Exception? = null
        for (authorization in session.getAuthorizationHeaderVariants()) {
            try {
                return executeGet(url, authorization)
            } catch (ex: AuthException) {
                last = ex
                break
            } catch (ex: Exception) {
                last = ex
            }
        }
        // Fall back to passing the credentials as a query parameter.
        val authData = session.authData.ifEmpty { session.token }.takeIf { it.isNotEmpty() }
        if (authData != null) {
            try {
                // Uses "&" when the URL already has a query, so "...?page=2" becomes
                // "...?page=2&auth_data=<encoded>". The value is URL-encoded as UTF-8.
                val fallbackUrl = if (url.contains("?")) {
                    "$url&auth_data=${java.net.URLEncoder.encode(authData, "UTF-8")}"
                } else {
                    "$url?auth_data=${java.net.URLEncoder.encode(authData, "UTF-8")}"
                }
                // The fallback sends no Authorization header.
                return executeGet(fallbackUrl, null)
            } catch (ex: Exception) {
                // A fallback failure replaces the header failure as the exception that gets
                // thrown.
                last = ex
            }
        }
        throw last ?: AuthException.Server()
    }

    @Throws(AuthException::class)
    fun getSubscribeUrl(session: AuthSession): String {
        val data = getSubscribeData(session)
        var url: String? = null
        // The first non-empty key wins, in this order. normalizeAccountPayload has already lifted
        // nested fields to the top, so a value inside "subscribe" may be found here too.
        for (key in listOf("subscribe_url", "sub_url", "subscription_url")) {
            val value = data.optString(key, "")
            if (value.isNotEmpty()) {
                url = value
                break
            }
        }
        if (url == null) {
            val subscribeObj = data.optJSONObject("subscribe")
            if (subscribeObj != null) {
                for (key in listOf("link", "url", "subscribe_url")) {
                    val value = subscribeObj.optString(key, "")
                    if (value.isNotEmpty()) {
                        url = value
                        break
                    }
                }
            }
            if (url == null) {
                // As a last resort, the token is taken from the top level or from the nested
                // subscribe object.
                var token = data.optString("token", "")
                if (token.isEmpty()) {
                    val subscribeObj2 = data.optJSONObject("subscribe")
                    token = subscribeObj2?.optString("token", "").orEmpty()
                }
                if (token.isNotEmpty()) {
                    // Only the part after the final '/' is kept, so "x/abc" yields
                    // "$baseUrl/api/v1/client/subscribe/abc".
                    val cleanToken = if (token.contains('/')) {
                        token.substringAfterLast('/')
                    } else {
                        token
                    }
                    url = "$baseUrl/api/v1/client/subscribe/$cleanToken"
                }
            }
        }
        if (url == null) {
            throw AuthException.Server("Subscription URL not found in panel response")
        }
        // Links pointing at a different host are rewritten to the panel's host.
        if (!url.contains("/api/v1/client/subscribe")) {
            // A URL that cannot be parsed, on either side, skips the rewrite.
            val originalUri = runCatching { URI(url) }.getOrNull()
            val baseUri = runCatching { URI(baseUrl.trimEnd('/')) }.getOrNull()
            // Only the host is swapped. Scheme, user info, port, path, query and fragment come
            // from the original, so a link on another host keeps its own port.
            if (originalUri != null && baseUri != null && !originalUri.host.isNullOrEmpty() && !baseUri.host.isNullOrEmpty() && originalUri.host != baseUri.host) {
                url = try {
                    URI(
                        originalUri.scheme,
                        originalUri.userInfo,
                        baseUri.host,
                        originalUri.port,
                        originalUri.path,
                        originalUri.query,
                        originalUri.fragment
                    ).toString()
                } catch (e: Exception) {
                    // If the rebuilt URI is rejected, the URL found in the response is returned
                    // unchanged.
                    url
                }
            }
        }
        return url
    }

    @Throws(AuthException::class)
    fun getAccountInfo(session: AuthSession): PanelAccountInfo {
        // When parsing fails, default account info with zero values is returned. An AuthException
        // from getSubscribeData still propagates.
        val data = getSubscribeData(session)
        return runCatching { PanelAccountInfo.parseFromJson(data) }.getOrNull()
            ?: PanelAccountInfo("访客", null, 0L, 0L, 0L, null, null, null)
    }

    @Throws(AuthException::class)
    fun getSubscribeData(session: AuthSession): JSONObject {
        val variants = session.getAuthorizationHeaderVariants()
        val authData = session.authData.ifEmpty { session.token }.takeIf { it.isNotEmpty() }
        // With neither header variants nor auth_data there is nothing to try, so the call fails
        // before any request is made.
        if (variants.isEmpty() && authData == null) {
            throw AuthException.Server("Missing login credentials")
        }

        var last: Exception? = null
        // requestSubscribeData does not wrap IOException or JSONException. Those move on to the
        // next variant, while an AuthException (an HTTP error or "fail" status) ends the loop.
        for (authorization in variants) {
            try {
                return requestSubscribeData(authorization = authorization)
            } catch (ex: AuthException) {
                last = ex
                break
            } catch (ex: Exception) {
                last = ex
            }
        }

        if (authData != null) {
            try {
                // The second attempt sends auth_data as a query parameter and no header.
                return requestSubscribeData(authData = authData)
            } catch (ex: Exception) {
                last = ex
                // If the query attempt also fails, every header variant is tried again. This time
                // any exception moves on to the next one, including those that broke the first
                // loop.
                for (authorization in variants) {
                    try {
                        return requestSubscribeData(authorization = authorization)
                    } catch (exInner: Exception) {
                        last = exInner
                    }
                }
            }
        }

        throw last as? AuthException ?: AuthException.Server()
    }

    @Throws(AuthException::class)
    private fun requestSubscribeData(authorization: String? = null, authData: String? = null): JSONObject {
        // The auth_data query is added only when a non-empty value is given.
        val url = buildString {
            append("$baseUrl/api/v1/user/getSubscribe")
            if (!authData.isNullOrEmpty()) {
                append("?auth_data=")
                append(java.net.URLEncoder.encode(authData, "UTF-8"))
            }
        }
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", userAgent)
            .header("Accept", "application/json")
            .get()
            .apply {
                if (!authorization.isNullOrEmpty()) {
                    header("Authorization", authorization)
                }
            }
            .build()
        // This call has no try block, unlike parseResponse. Network and JSON errors therefore
        // escape as their own types rather than as AuthException.
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // The message is read from the error body only if that body is JSON with a
                // non-empty "message". Otherwise the default text below is used.
                val message = runCatching { JSONObject(body).optString("message").takeIf { it.isNotEmpty() } }.getOrNull()
                // 403 gets its own default message, but both branches throw the same exception
                // type.
                if (response.code == 403) {
                    throw AuthException.Server(message ?: "Session expired or not authorized")
                }
                throw AuthException.Server(message ?: "Failed to fetch subscription")
            }
            val json = JSONObject(body)
            // A 2xx reply can still report failure through its status field.
            if (json.optString("status") == "fail") {
                throw AuthException.Server(extractMessage(json.opt("message")) ?: "Failed to fetch subscription")
            }
            // A reply without a "data" object fails with the default Server message.
            return normalizeAccountPayload(json.optJSONObject("data") ?: throw AuthException.Server())
        }
    }

    @Throws(AuthException::class)
    fun fetchInvite(session: AuthSession): PanelInviteInfo {
        val json = getAuthenticatedJson(session, "/api/v1/user/invite/fetch", absolute = false)
        // Handles replies with or without a "data" wrapper.
        val data = json.optJSONObject("data") ?: json
        var code: String? = null
        val codes = data.optJSONArray("codes")
        if (codes != null) {
            for (index in 0 until codes.length()) {
                val item = codes.optJSONObject(index) ?: continue
                // "code" is read first and "user_code" is the fallback. Items with neither are
                // skipped.
                val candidate = item.optString("code", item.optString("user_code", ""))
                if (candidate.isEmpty()) continue
                // A missing status counts as 0. The first entry with status 0 wins; otherwise the
                // first non-empty code is kept. For [{A,status 1},{B,status 0}] the result is B;
                // if both have status 1 it is A.
                val status = item.optInt("status", 0)
                if (status == 0) {
                    code = candidate
                    break
                }
                if (code == null) {
                    code = candidate
                }
            }
        }
        if (code == null) {
            // The top-level "code" is used only when the array gives no code.
            code = data.optString("code", "").takeIf { it.isNotEmpty() }
        }

        // "invite_url" is checked before "invite_link". An empty result becomes null.
        var inviteUrl = data.optString("invite_url", "")
        if (inviteUrl.isEmpty()) {
            inviteUrl = data.optString("invite_link", "")
        }

        return PanelInviteInfo(
            inviteCode = code,
            inviteLink = inviteUrl.takeIf { it.isNotEmpty() }
        )
    }

    @Throws(AuthException::class)
    fun resetPassword(email: String, emailCode: String, password: String) {
        // Email and code are trimmed, but the password is sent exactly as entered.
        val json = postJson(
            "/api/v1/passport/auth/forget",
            JSONObject()
                .put("email", email.trim())
                .put("email_code", emailCode.trim())
                .put("password", password)
                .toString()
        )
        // postJson does not check the status field, so a "fail" in a 2xx reply is caught here.
        if (json.optString("status") == "fail") {
            throw AuthException.Server(extractMessage(json.opt("message")) ?: "Reset password failed")
        }
    }

    @Throws(AuthException::class)
    private fun executeGet(url: String, authorization: String?): JSONObject {
        val request = baseRequest(url)
            .get()
            .apply {
                // A null or empty authorization leaves the header out. The auth_data fallback
                // relies on this.
                if (!authorization.isNullOrEmpty()) {
                    header("Authorization", authorization)
                }
            }
            .build()
        return parseResponse(request)
    }

    @Throws(AuthException::class)
    private fun executePost(url: String, body: String, authorization: String?): JSONObject {
        val request = baseRequest(url)
            .header("Content-Type", "application/json")
            .post(body.toRequestBody(JSON_MEDIA))
            .apply {
                if (!authorization.isNullOrEmpty()) {
                    header("Authorization", authorization)
                }
            }
            .build()
        return parseResponse(request)
    }

    /**
     * Shared headers for every request except requestSubscribeData, which builds its own identical
     * ones.
     */
    private fun baseRequest(url: String): Request.Builder =
        Request.Builder()
            .url(url)
            .header("User-Agent", userAgent)
            .header("Accept", "application/json")

    @Throws(AuthException::class)
    private fun parseResponse(request: Request): JSONObject {
        try {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (body.isEmpty()) {
                    throw AuthException.Server("Empty response")
                }
                val json = JSONObject(body)
                // Both a non-2xx status and a "fail" status field throw, using the server's
                // message when it has one.
                if (!response.isSuccessful || json.optString("status") == "fail") {
                    val msg = extractMessage(json.opt("message")) ?: "Request failed"
                    throw AuthException.Server(msg)
                }
                return json
            }
        } catch (e: AuthException) {
            throw e
        } catch (e: IOException) {
            throw AuthException.Server()
        } catch (e: Exception) {
            throw AuthException.Server(e.message ?: "Request failed")
        }
    }

    companion object {
        private val JSON_MEDIA = "application/json; charset=utf-8".toMediaType()

        @Throws(AuthException::class)
        fun parseAuthResponse(json: JSONObject, email: String): AuthSession {
            // A "fail" status is checked before looking for data, so the server's message is
            // reported.
            if (json.optString("status") == "fail") {
                throw AuthException.Server(extractMessage(json.opt("message")) ?: "Authentication failed")
            }
            val data = json.optJSONObject("data")
                ?: throw AuthException.Server(extractMessage(json.opt("message")) ?: "Authentication failed")
            // At least one of token or auth_data must be non-empty. If only token is present it is
            // copied into authData, so the returned session never has an empty authData.
            val token = data.optString("token", "")
            var authData = data.optString("auth_data", "")
            if (authData.isEmpty() && token.isEmpty()) {
                throw AuthException.InvalidCredentials("Invalid email or password")
            }
            if (authData.isEmpty()) {
                authData = token
            }
            return AuthSession(token = token, authData = authData, email = email)
        }

        /**
         * For an array the last element is used, so ["a","b"] gives "b" and [] gives null. Any
         * other type, such as a JSONObject, is returned as its toString text.
         */
        fun extractMessage(value: Any?): String? = when (value) {
            null -> null
            is String -> value
            is JSONArray -> if (value.length() > 0) value.optString(value.length() - 1) else null
            else -> value.toString()
        }

        /**
         * Accepts "data" either as an array or as an object wrapping a "data" array. Any other
         * shape gives an empty list, and non-object entries are dropped.
         */
        fun extractList(json: JSONObject): List<JSONObject> {
            val main = when (val data = json.opt("data")) {
                is JSONArray -> data
                is JSONObject -> data.optJSONArray("data") ?: JSONArray()
                else -> JSONArray()
            }
            val result = mutableListOf<JSONObject>()
            for (index in 0 until main.length()) {
                main.optJSONObject(index)?.let { result.add(it) }
            }
            return result
        }

        // Copies fields of known nested objects to the top level without overwriting existing ones.
        private fun normalizeAccountPayload(data: JSONObject): JSONObject {
            // The copy goes through toString, so the caller's object is never modified.
            val result = JSONObject(data.toString())
            // Keys are merged in this order, so on a clash the earlier object wins: if "user" and
            // "account" both have "email", the value from "user" is kept. Top-level fields always
            // win over nested ones.
            for (key in listOf("user", "account", "subscribe", "attributes", "data")) {
                val sub = data.optJSONObject(key) ?: continue
                val keys = sub.keys()
                while (keys.hasNext()) {
                    val field = keys.next()
                    if (!result.has(field)) {
                        result.put(field, sub.get(field))
                    }
                }
            }
            return result
        }
    }
}
