/*
 * Window geometry a Design keeps for its bindings: gesture bounds and system-bar insets.
 */
package com.github.kr328.clash.design.ui

import android.graphics.Rect
import androidx.databinding.BaseObservable

data class Insets(
    @JvmField val start: Int,
    @JvmField val top: Int,
    @JvmField val end: Int,
    @JvmField val bottom: Int,
)

class Surface : BaseObservable() {
    var bounds = Rect()

    @JvmField
    var insets = Insets(0, 0, 0, 0)
}

/** How long a Design's message bar stays up. */
enum class ToastDuration { Short, Long, Indefinite }
