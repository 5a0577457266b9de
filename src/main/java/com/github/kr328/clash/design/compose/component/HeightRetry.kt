/*
 * A Runnable that HeightCallback posts to re-run the page-height script, which takes the larger of
 * the body and document-element scrollHeight. The result goes to a new HeightCallback one attempt
 * higher, which carries the same handler, view and callbacks.
 */
package com.github.kr328.clash.design.compose.component

import android.os.Handler
import android.webkit.WebView

internal class HeightRetry(
    private val attempt: Int,
    private val handler: Handler,
    private val view: WebView,
    private val applyHeightPx: (Int) -> Unit,
    private val onAllAttemptsExhausted: (() -> Unit)?,
) : Runnable {
        override fun run() {
            view.evaluateJavascript(
                "(function(){return Math.max(document.body.scrollHeight,document.documentElement.scrollHeight);})();",
                HeightCallback(attempt + 1, handler, view, applyHeightPx, onAllAttemptsExhausted),
            )
        }
    }
