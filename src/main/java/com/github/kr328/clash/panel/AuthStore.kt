/*
 * The signed-in panel session, kept in the "crowvpn_panel" preferences. A session exists only when
 * both auth_data and auth_email are stored.
 */
package com.github.kr328.clash.panel

import android.content.Context
import android.content.SharedPreferences

class AuthStore(context: Context) {
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("crowvpn_panel", Context.MODE_PRIVATE)

    fun isLoggedIn(): Boolean = currentSession() != null

    fun currentSession(): AuthSession? {
        val authData = prefs.getString("auth_data", "").orEmpty()
        val email = prefs.getString("auth_email", "").orEmpty()
        if (authData.isEmpty() || email.isEmpty()) return null
        return AuthSession(prefs.getString("auth_token", "").orEmpty(), authData, email)
    }

    fun panelBaseUrl(): String = prefs.getString("panel_base_url", "").orEmpty()
}
