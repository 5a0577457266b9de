/*
 * Supplies an ordered list of panel base URLs. fetchCloudPanelUrlsCached pulls the cloud list
 * through PanelCloudEndpointFetcher and keeps it in the shared PanelEndpointCache.
 * orderByReachability then probes each candidate's guest config path on a small thread pool and
 * rebuilds the order from the results. Reachable URLs come first, with the priority URL ahead of
 * the rest and the others sorted by latency. Unreachable or timed-out URLs follow in their merged
 * order.
 */
package com.github.kr328.clash.panel

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall

import org.json.JSONObject

/**
 * Probes panel endpoints concurrently (HTTP 2xx/3xx counts as reachable) and orders them by
 * measured latency, keeping the priority endpoint first when it is reachable.
 */
class PanelEndpointsRepository(
    private val userAgent: String,
) {
    /**
     * Five-second per-phase timeouts bound each probe; all probes made by this instance share this
     * client.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .build()

    fun fetchCloudPanelUrlsCached(): List<String> {
        val now = System.currentTimeMillis()
        // The cache is read through PanelEndpointCache rather than instance fields, so every
        // repository object sees the same entry; a null list always forces a fetch, and a fetched
        // empty list is cached too.
        val hit = PanelEndpointCache.cloudUrls
        // Cloud endpoint list is cached for 5 minutes
        if (hit != null && now - PanelEndpointCache.cachedAt < 300_000L) {
            return hit
        }
        val urls = PanelCloudEndpointFetcher.fetchPanelUrls(userAgent)
        PanelEndpointCache.cloudUrls = urls
        PanelEndpointCache.cachedAt = now
        return urls
    }

    /**
     * Returns an empty list for a non-2xx response, an unparsable body or a missing endpoints
     * array; each url is trimmed and stripped of trailing slashes, and blank ones are dropped.
     */
    internal fun parseEndpoints(response: Response): List<String> {
        if (!response.isSuccessful) return emptyList()
        val json = runCatching { JSONObject(response.body?.string() ?: "") }.getOrNull()
            ?: return emptyList()
        val array = json.optJSONArray("endpoints") ?: return emptyList()
        return buildList {
            for (i in 0 until array.length()) {
                val url = array.optJSONObject(i)?.optString("url")?.trim()?.trimEnd('/').orEmpty()
                if (url.isNotEmpty()) add(url)
            }
        }
    }

    /**
     * Holds the list's lock while cancelling every call except the winner; a null winner cancels
     * them all.
     */
    private fun cancelOthers(calls: ArrayList<RealCall>, winner: RealCall?) = synchronized(calls) {
        calls.forEach { if (it != winner) it.cancel() }
    }

    fun orderByReachability(urls: List<String>): List<String> {
        val ordered = urls.mergeUrls()
        if (ordered.isEmpty()) return emptyList()

        // At most four probes run at once; any extra URLs wait in the pool's queue.
        val executor = Executors.newFixedThreadPool(ordered.size.coerceAtMost(4))
        return try {
            val futures = ordered.map { base ->
                executor.submit<Probe> {
                    val startedAt = System.nanoTime()
                    val request = Request.Builder()
                        .url(base + "/api/v1/guest/comm/config")
                        .header("User-Agent", userAgent)
                        .header("Accept", "application/json")
                        .get()
                        .build()
                    // Any exception, including a timeout, counts as a failure and leaves the
                    // latency null.
                    val success = runCatching {
                        client.newCall(request).execute().use { it.code in 200..399 }
                    }.getOrDefault(false)
                    Probe(
                        url = base,
                        latencyMs = if (success) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startedAt) else null,
                    )
                }
            }

            // Each future is awaited for up to six seconds in turn; a probe that times out or
            // throws is dropped here, so its URL ends up in the remainder.
            val probes = futures.mapNotNull { future ->
                runCatching { future.get(6, TimeUnit.SECONDS) }.getOrNull()
            }

            val priority = "https://login.panel.example".trimEnd('/')
            val successes = probes.filter { it.latencyMs != null }
                .sortedWith(compareBy<Probe> { it.url != priority }.thenBy { it.latencyMs!! })
            val usedUrls = successes.map { it.url }.toSet()
            val remainder = ordered.filterNot { it in usedUrls }
            // The priority URL is moved to the front of the unreachable list only when nothing
            // answered; otherwise unreachable URLs keep their merged order.
            val remainderOrdered = if (successes.isEmpty()) {
                remainder.preferPriority()
            } else {
                remainder
            }

            successes.map { it.url } + remainderOrdered
        } finally {
            // shutdownNow interrupts any probes still running, whether results were collected or
            // an exception escaped.
            executor.shutdownNow()
        }
    }

    private data class Probe(val url: String, val latencyMs: Long?)

    companion object {
        /**
         * Returns the merged list unchanged when the priority URL is absent; otherwise it returns
         * the same list with that URL moved to the front.
         */
        private fun List<String>.preferPriority(): List<String> {
            val ordered = mergeUrls()
            val priority = "https://login.panel.example".trimEnd('/')
            if (priority !in ordered) return ordered
            return listOf(priority) + ordered.filterNot { it == priority }
        }
    }
}

/**
 * Trims each URL and its trailing slashes, drops blanks and repeats, and keeps the first order.
 */
fun List<String>.mergeUrls(): List<String> =
    map { it.trim().trimEnd('/') }.filter { it.isNotEmpty() }.distinct()
