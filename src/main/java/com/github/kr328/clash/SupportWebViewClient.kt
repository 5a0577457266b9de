/*
 * Passes each finished page load back to the activity so that the visitor profile is injected into
 * the page.
 */
package com.github.kr328.clash

import android.webkit.WebView
import android.webkit.WebViewClient

class SupportWebViewClient(
    private val activity: SupportWebActivity,
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.let { activity.injectVisitorProfile(it) }
    }
}
