/*
 * Holder of a notice's HTML body: a WebView that loads the HTML against the panel's base URL and
 * takes the height ContentPageClient measures once the page has loaded.
 */
package com.google.android.gms.internal.mlkit_vision_common

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.kr328.clash.design.compose.component.ContentPageClient

object zzho {
    /** A new noticeId starts a new WebView; onContentReady runs after the last height re-check. */
    @JvmStatic
    @Composable
    fun CrowNoticeHtmlContent(
        html: String,
        panelBaseUrl: String,
        modifier: Modifier,
        noticeId: String,
        onContentReady: () -> Unit,
    ) = key(noticeId) {
        val heightPx = remember { mutableIntStateOf(0) }
        val height = with(LocalDensity.current) { heightPx.intValue.toDp() }
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    webViewClient = ContentPageClient(Handler(Looper.getMainLooper()), onContentReady, heightPx)
                    loadDataWithBaseURL(panelBaseUrl.ifEmpty { null }, html, "text/html", "utf-8", null)
                }
            },
            modifier = modifier.heightIn(min = maxOf(height, 1.dp)),
        )
    }
}
