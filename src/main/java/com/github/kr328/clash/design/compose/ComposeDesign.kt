/*
 * Hosts Compose UI in a Design whose root view is a ComposeView. bindContent records a composable
 * in pendingContent and mounts it at once if the view is attached to a window, otherwise on the
 * next attach. mountContent installs it at most once per instance.
 */
package com.github.kr328.clash.design.compose

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.github.kr328.clash.design.CrowLogsDesign1
import com.github.kr328.clash.design.Design

abstract class ComposeDesign(context: Context) : Design<Any?>(context) {
    @JvmField
    val composeView = ComposeView(context)

    @JvmField
    var pendingContent: (@Composable () -> Unit)? = null

    @JvmField
    var contentMounted = false

    final override val root: View
        get() = composeView

    /**
     * Once mounted, a new content only replaces pendingContent; setContent is not called again.
     */
    fun bindContent(content: @Composable () -> Unit) {
        pendingContent = content
        if (contentMounted) {
            return
        }
        if (composeView.isAttachedToWindow) {
            mountContent()
        } else {
            // Mounting is deferred until the view is attached.
            composeView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    mountContent()
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    /**
     * The contentMounted guard absorbs repeated attach callbacks, because the listener is never
     * removed and each bindContent call made before attach adds another one.
     */
    fun mountContent() {
        if (contentMounted) {
            return
        }
        val content = pendingContent ?: return
        // Set before setContent, so an exception thrown there still leaves the design marked as
        // mounted.
        contentMounted = true

        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            CrowLogsDesign1(this, 1, content)()
        }
    }
}
