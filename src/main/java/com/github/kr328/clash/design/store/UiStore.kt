/*
 * The UI preferences (language, night mode, proxy mode and list settings, launcher options),
 * kept in the "ui" SharedPreferences file.
 */
package com.github.kr328.clash.design.store

import android.content.Context
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode

/**
 * Every setter writes with apply, so the value is saved to disk in the background while later
 * reads through prefs already see it.
 */
class UiStore(context: Context) {
    private val prefs = context.getSharedPreferences("ui", Context.MODE_PRIVATE)

    var appLocale: AppLocale
        /**
         * The getter gets its own JVM name so it does not clash with getAppLocale below, which
         * returns the same value.
         */
        @JvmName("appLocale") get() = enumPref("app_locale", AppLocale.System)
        set(value) = prefs.edit().putString("app_locale", value.name).apply()

    fun getAppLocale(): AppLocale = appLocale

    var darkMode: DarkMode
        get() = enumPref("dark_mode", DarkMode.Auto)
        set(value) = prefs.edit().putString("dark_mode", value.name).apply()

    var proxySort: ProxySort
        get() = enumPref("proxy_sort", ProxySort.Default)
        set(value) = prefs.edit().putString("proxy_sort", value.name).apply()

    var crowGlobalMode: Boolean
        get() = prefs.getBoolean("crow_global_mode", false)
        set(value) = prefs.edit().putBoolean("crow_global_mode", value).apply()

    /**
     * A missing key gives the empty default, and orEmpty turns a null result into an empty group
     * name as well.
     */
    var proxyLastGroup: String
        get() = prefs.getString("proxy_last_group", "").orEmpty()
        set(value) = prefs.edit().putString("proxy_last_group", value).apply()

    var hideAppIcon: Boolean
        get() = prefs.getBoolean("hide_app_icon", false)
        set(value) = prefs.edit().putBoolean("hide_app_icon", value).apply()

    var hideFromRecents: Boolean
        get() = prefs.getBoolean("hide_from_recents", false)
        set(value) = prefs.edit().putBoolean("hide_from_recents", value).apply()

    /**
     * Enums are stored by name, not ordinal; a missing key or a name no constant has falls back to
     * default, so stored "ForceDark" gives DarkMode.ForceDark and "Dim" gives Auto.
     */
    private inline fun <reified E : Enum<E>> enumPref(key: String, default: E): E =
        prefs.getString(key, null)?.let { name -> enumValues<E>().firstOrNull { it.name == name } } ?: default
}
