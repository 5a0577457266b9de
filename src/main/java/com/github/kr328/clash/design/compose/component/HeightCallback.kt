/*
 * Measures a WebView's content height over four attempts and applies each result.
 * ContentPageClient starts attempt 0. Each callback applies a height, then posts a HeightRetry
 * that runs the script again as the next attempt. After attempt 3 the optional exhaustion callback
 * runs.
 */
package com.github.kr328.clash.design.compose.component

import android.os.Handler
import android.webkit.ValueCallback
import android.webkit.WebView

/**
 * [WebView.evaluateJavascript] result; surrounding quotes are stripped before the value
 * is parsed and truncated with [Float.toInt].
 */
internal class HeightCallback(
    private val attempt: Int,
    private val handler: Handler,
    private val view: WebView,
    private val applyHeightPx: (Int) -> Unit,
    private val onAllAttemptsExhausted: (() -> Unit)?,
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // A null or non-numeric result becomes 0, so the other two sources decide.
        val scrollFromJs = value
            ?.trim()
            ?.removePrefix("\"")
            ?.removeSuffix("\"")
            ?.toFloatOrNull()
            ?.toInt() ?: 0
        val alt = view.contentHeight
        val scale = view.scale
        val altScrolled = (scale * alt.toFloat()).toInt()
        val fromWeb = maxOf(view.measuredHeight, 1)
        // Takes the largest source, and measuredHeight is floored at 1. For example, script 900,
        // contentHeight 400 at scale 2.5 giving 1000, and measured 600 yield 1000.
        val next = maxOf(scrollFromJs, maxOf(altScrolled, fromWeb))
        applyHeightPx(next)
        // Retries follow attempts 0, 1 and 2: first after 120 ms, then after 280 ms.
        if (attempt < 3) {
            handler.postDelayed(
                HeightRetry(attempt, handler, view, applyHeightPx, onAllAttemptsExhausted),
                if (attempt == 0) 120L else 280L,
            )
        } else {
            onAllAttemptsExhausted?.invoke()
        }
    }
}
