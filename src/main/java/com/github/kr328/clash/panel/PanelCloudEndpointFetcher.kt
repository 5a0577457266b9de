/*
 * Reads the panel endpoint manifests of CrowVpnPanelConfig in order; the first one that lists any
 * endpoint wins. A manifest that fails or lists none is skipped, and when all do the list is empty.
 */
package com.github.kr328.clash.panel

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

object PanelCloudEndpointFetcher {
    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()

    fun fetchPanelUrls(userAgent: String): List<String> {
        val parser = PanelEndpointsRepository(userAgent)
        for (manifest in CrowVpnPanelConfig.PANEL_ENDPOINT_MANIFEST_URLS) {
            val request = Request.Builder()
                .url(BuildConfig.withHostOverride(manifest))
                .header("User-Agent", userAgent)
                .header("Accept", "application/json")
                .get()
                .build()
            val urls = runCatching {
                client.newCall(request).execute().use { parser.parseEndpoints(it) }
            }.getOrDefault(emptyList())
            if (urls.isNotEmpty()) return urls
        }
        return emptyList()
    }
}
