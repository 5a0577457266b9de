/*
 * Collects small stateless helpers that each wrap one platform call. They build and configure an
 * AudioTrack, set StaticLayout line spacing, and read fixed color and drawable resources for other
 * classes, and can be called in any order.
 */
package androidx.media3.ui

import android.content.res.Resources
import android.graphics.drawable.Icon
import android.media.AudioDeviceInfo
import android.media.AudioTrack
import android.service.quicksettings.TileService
import android.text.StaticLayout
import com.crowvpn.app.R
import com.github.kr328.clash.ProxyActivity

object PlayerViewApiModelOutline0 {
    @JvmStatic
    fun createAudioTrackBuilder(): AudioTrack.Builder {
        return AudioTrack.Builder()
    }

    @JvmStatic
    fun AudioTrack.Builder.setStreamingTransferMode(): AudioTrack.Builder {
        // Transfer mode 1 is AudioTrack.MODE_STREAM, so audio is written to the track in chunks
        // while it plays instead of being loaded once.
        return setTransferMode(1)
    }

    @JvmStatic
    fun AudioTrack.setPreferredDevice(info: AudioDeviceInfo) {
        // Inside this extension the AudioTrack member of the same name takes precedence, so the
        // call forwards straight to the platform method.
        setPreferredDevice(info)
    }

    @JvmStatic
    fun StaticLayout.Builder.setLineSpacingMultiplier(multiplier: Float) {
        // Adds no extra spacing and only scales each line's height by the multiplier.
        setLineSpacing(0.0f, multiplier)
    }

    @JvmStatic
    fun Resources.getEditModeBackgroundColor(): Int {
        // A null theme resolves the color without any theme attributes.
        return getColor(R.color.exo_edit_mode_background_color, null)
    }

    @JvmStatic
    fun ProxyActivity.getProxySubtitleColor(): Int {
        return getColor(R.color.color_proxy_subtitle)
    }

    @JvmStatic
    fun ProxyActivity.getPageBackgroundColor(): Int {
        return getColor(R.color.color_crow_page_background)
    }

    @JvmStatic
    fun ProxyActivity.getPrimaryTextColor(): Int {
        return getColor(R.color.color_crow_text_primary)
    }

    @JvmStatic
    fun ProxyActivity.getProxyListBackgroundColor(): Int {
        return getColor(R.color.color_proxy_list_bg)
    }

    @JvmStatic
    fun ProxyActivity.getProxyListSelectedBackgroundColor(): Int {
        return getColor(R.color.color_proxy_list_selected_bg)
    }

    @JvmStatic
    fun ProxyActivity.getAccentBlueColor(): Int {
        return getColor(R.color.color_accent_blue)
    }

    @JvmStatic
    fun TileService.createServiceIcon(): Icon {
        return Icon.createWithResource(this, R.drawable.ic_logo_service)
    }
}
