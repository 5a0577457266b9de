/*
 * Base for screens that exposes a request channel, a coroutine scope and Snackbar helpers.
 * Subclasses supply root, which the helpers use to anchor messages. When the context is an
 * AppCompatActivity, a window-insets listener keeps surface updated with gesture bounds and
 * system-bar insets.
 */
package com.github.kr328.clash.design

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.WindowInsets

import androidx.appcompat.app.AppCompatActivity

import com.github.kr328.clash.design.ui.Insets
import com.github.kr328.clash.design.ui.Surface
import com.github.kr328.clash.design.ui.ToastDuration
import com.github.kr328.clash.design.util.setOnInsertsChangedListener
import com.google.android.material.snackbar.Snackbar

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

/**
 * Base class for screens: owns the root view, the request channel and toast helpers.
 */
abstract class Design<Request>(@JvmField val context: Context) : CoroutineScope {
    /**
     * Unconfined, so coroutines launched on this Design start in the caller's thread until their
     * first suspension.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    abstract val root: View

    @JvmField
    val surface = Surface()

    /**
     * Unbounded, so trySend succeeds while the channel is open and UI callbacks never wait for the
     * consumer.
     */
    @JvmField
    val requests = RequestChannel(Channel<Request>(Channel.UNLIMITED))

    init {
        // Any other context type leaves surface at its initial values.
        if (context is AppCompatActivity) {
            context.window.decorView.setOnInsertsChangedListener { native ->
                surface.bounds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    native.getInsets(WindowInsets.Type.systemGestures()).run {
                        Rect(left, top, right, bottom)
                    }
                } else {
                    Rect(
                        native.systemGestureInsets.left,
                        native.systemGestureInsets.top,
                        native.systemGestureInsets.right,
                        native.systemGestureInsets.bottom
                    )
                }

                // Same version split for system-bar insets. The pre-11 fields are deprecated,
                // hence the suppression.
                surface.insets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    native.getInsets(WindowInsets.Type.systemBars()).run {
                        Insets(left, top, right, bottom)
                    }
                } else {
                    @Suppress("DEPRECATION")
                    Insets(
                        native.systemWindowInsetLeft,
                        native.systemWindowInsetTop,
                        native.systemWindowInsetRight,
                        native.systemWindowInsetBottom
                    )
                }
            }
        }
    }

    /**
     * Resolves the string resource and delegates to the text overload.
     */
    suspend fun showToast(textId: Int, duration: ToastDuration = ToastDuration.Long, callback: Snackbar.() -> Unit = {}) {
        return showToast(context.getString(textId), duration, callback)
    }

    suspend fun showToast(text: String, duration: ToastDuration = ToastDuration.Long, callback: Snackbar.() -> Unit = {}) {
        // Runs on the main dispatcher because a Snackbar touches views. The callback is applied
        // before show, so it can configure the bar, for example by adding an action.
        return withContext(Dispatchers.Main) {
            com.google.android.material.snackbar.Snackbar.make(root, text, when (duration) {
                ToastDuration.Indefinite -> com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
                ToastDuration.Long -> com.google.android.material.snackbar.Snackbar.LENGTH_LONG
                ToastDuration.Short -> com.google.android.material.snackbar.Snackbar.LENGTH_SHORT
            }).apply(callback).show()
        }
    }
}
