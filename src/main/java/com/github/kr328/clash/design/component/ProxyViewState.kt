/*
 * What one row of the proxy list draws, read field by field by ProxyView: the proxy, its flag
 * code, texts and colours, whether it is the group's selection, and its latency mark latencyUi
 * (1 none, 2 testing, 3 measured, 4 failed). The mark starts from the proxy's delay; the design
 * sets it while a URL test runs.
 */
package com.github.kr328.clash.design.component

import android.graphics.Paint
import android.graphics.Rect
import androidx.media3.ui.PlayerViewApiModelOutline0.getPrimaryTextColor
import androidx.media3.ui.PlayerViewApiModelOutline0.getProxyListBackgroundColor
import androidx.media3.ui.PlayerViewApiModelOutline0.getProxyListSelectedBackgroundColor
import com.crowvpn.app.R
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.design.model.ProxyState
import com.github.kr328.clash.design.util.CrowPanelI18n

class ProxyViewState(
    @JvmField val config: ProxyViewConfig,
    @JvmField val proxy: Proxy,
    private val parent: ProxyState,
    link: ProxyState?,
) {
    @JvmField
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    @JvmField
    val rect = Rect()

    @JvmField
    val flagCode = flagCodeOf(proxy)

    @JvmField
    val title = CrowPanelI18n.localizeProxyName(config.context, proxy.title)

    /** A group row with no subtitle of its own names the member its group uses. */
    @JvmField
    val subtitle: String = proxy.subtitle.ifEmpty {
        link?.now?.takeIf { proxy.isGroup && it.isNotEmpty() }
            ?.let { CrowPanelI18n.localizeProxyName(config.context, it) }.orEmpty()
    }

    @JvmField
    val controls = config.context.getPrimaryTextColor()

    @JvmField
    var latencyUi = when (proxy.delay) {
        Clash.ProxyState.Idle.toInt() -> 1
        Clash.ProxyState.Testing.toInt() -> 2
        in 1..65534 -> 3
        else -> 4
    }

    @JvmField
    var delayText = ""

    @JvmField
    var isSelected = false

    @JvmField
    var background = 0

    init {
        update(true)
    }

    /**
     * Follows the group's selection and the latency mark. Nothing is animated, so every update is
     * a snapshot and no further frame is needed.
     */
    fun update(snapshot: Boolean): Boolean {
        isSelected = parent.now == proxy.name
        background = if (isSelected) {
            config.context.getProxyListSelectedBackgroundColor()
        } else {
            config.context.getProxyListBackgroundColor()
        }
        delayText = when (latencyUi) {
            3 -> "${proxy.delay} ms"
            4 -> config.context.getString(R.string.crow_proxy_timeout)
            else -> ""
        }
        return false
    }

    private companion object {
        /** Groups show the globe; a node its name's flag emoji as a country code, else "xx". */
        fun flagCodeOf(proxy: Proxy): String {
            if (proxy.isGroup) return "globe"
            val points = proxy.name.codePoints().toArray()
            val first = points.indexOfFirst { it in 0x1F1E6..0x1F1FF }
            if (first < 0 || points.getOrNull(first + 1) !in 0x1F1E6..0x1F1FF) return "xx"
            return String(charArrayOf('a' + (points[first] - 0x1F1E6), 'a' + (points[first + 1] - 0x1F1E6)))
        }
    }
}
