/*
 * Wraps newer platform calls for SurfaceView lifecycle, grapheme cluster segmentation and surface
 * sync groups, plus an empty helper; none of them keeps state.
 */
package androidx.media3.ui

import android.text.GraphemeClusterSegmentFinder
import android.text.TextPaint
import android.view.SurfaceView
import android.window.SurfaceSyncGroup

object PlayerViewApi34Outline {
    @JvmStatic
    fun SurfaceView.setSurfaceLifecycleDetached() {
        // Mode 2 is SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT, so the surface is kept while
        // the view stays attached, even when it is hidden.
        setSurfaceLifecycle(2)
    }

    @JvmStatic
    fun createGraphemeClusterSegmentFinder(text: CharSequence, paint: TextPaint): GraphemeClusterSegmentFinder {
        return GraphemeClusterSegmentFinder(
            text, paint
        )
    }

    @JvmStatic
    fun createSurfaceSyncGroup(): SurfaceSyncGroup {
        return SurfaceSyncGroup("exo-sync-b-334901521"
            )
    }

    @JvmStatic
    fun doNothing() {
    }
}
