/*
 * Serves as a reflection proxy handler for an image callback. Only onImageAvailable calls are
 * handled; their bitmap is posted to the player view's main-looper handler and null is returned.
 */
package androidx.media3.ui

import android.graphics.Bitmap
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class PlayerViewImageHandler(
        @JvmField val playerView: PlayerView
    ) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        if (method.name == "onImageAvailable") {
            // The bitmap is the second argument of the proxied callback.
            val bitmap = args!![1] as Bitmap
            playerView.mainLooperHandler.post(PlayerViewRunnable(playerView, 0, bitmap))
        }
        return null
    }
}
