/*
 * Build settings of the panel package. The system property "crowvpn.host" (for example
 * http://127.0.0.1:8080) points every fixed host that the code fetches from (endpoint manifests,
 * bundled panels, the default subscription and the update host) at that address, for runs and
 * tests; unset, the hosts written in the code are used.
 */
package com.github.kr328.clash.panel

object BuildConfig {
    val DEFAULT_SUBSCRIPTION_URL: String
        get() = withHostOverride("https://panel.example/api/v1/client/subscribe/default")

    fun withHostOverride(url: String): String {
        val host = System.getProperty("crowvpn.host")?.trim()?.trimEnd('/')
        return if (host.isNullOrEmpty()) url else url.replaceFirst(Regex("^https?://[^/]+"), host)
    }
}
