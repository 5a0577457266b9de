/*
 * Sizes a WebView to its page. When loading finishes, the HeightCallback/HeightRetry chain starts
 * at attempt 0 and writes each height into a Compose int state, so that readers recompose.
 * onContentReady runs after the final re-check.
 */
package com.github.kr328.clash.design.compose.component

import android.os.Handler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableIntState

internal class ContentPageClient(
    /** Handler used to schedule the delayed height re-checks. */
    private val remeasureHandler: Handler,
    /** Called once the last height re-check has been applied. */
    private val onContentReady: (() -> Unit)?,
    private val contentHeightPx: MutableIntState,
) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // A null view ends here, and no height is measured.
            view ?: return
            val appliedHeight: (Int) -> Unit = { h -> contentHeightPx.intValue = h }
            // Posting queues the first probe behind work already pending on the view's thread.
            view.post {
                view.evaluateJavascript(
                    "(function(){return Math.max(document.body.scrollHeight,document.documentElement.scrollHeight);})();",
                    HeightCallback(0, remeasureHandler, view, appliedHeight, onContentReady),
                )
            }
        }

        /**
         * Returning false lets the WebView load every requested URL itself.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean = false
    }
