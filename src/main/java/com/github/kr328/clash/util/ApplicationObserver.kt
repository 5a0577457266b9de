// Tracks the activities that exist, so settings changes can recreate them all.
package com.github.kr328.clash.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Receives events only once registered with the Application; only creation and destruction change
 * its state.
 */
object ApplicationObserver : Application.ActivityLifecycleCallbacks {
    /**
     * Keeps creation order, and adding the same activity twice keeps one entry.
     */
    private val activities = LinkedHashSet<Activity>()

    /**
     * Returns a copy, so callers can recreate the activities while iterating, even though each
     * destroy removes one from the set.
     */
    val createdActivities: List<Activity>
        get() = activities.toList()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
