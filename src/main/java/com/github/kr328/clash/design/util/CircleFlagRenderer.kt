/*
 * Flag images for the proxy list, read from the app's assets as flags/<code>.png and scaled to the
 * size asked for. ProxyView keeps the round versions it makes in bitmapCache.
 */
package com.github.kr328.clash.design.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

object CircleFlagRenderer {
    @JvmField
    val bitmapCache = LruCache<String, Bitmap>(64)

    /** The flag for [code] at [sizePx] square, or null when there is no such asset. */
    @JvmStatic
    fun renderAsset(context: Context, code: String, sizePx: Int): Bitmap? {
        val source = runCatching {
            context.assets.open("flags/$code.png").use { BitmapFactory.decodeStream(it) }
        }.getOrNull() ?: return null
        return Bitmap.createScaledBitmap(source, sizePx, sizePx, true)
    }
}
