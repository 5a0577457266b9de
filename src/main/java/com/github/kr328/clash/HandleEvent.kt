/*
 * Routes activity events to screen refreshes. Clash start, stop and profile events trigger an
 * immediate fetch, then a follow-up coroutine that restores auto-select, refreshes account info
 * and fetches again. A recreated service may trigger a one-time subscription refresh, and other
 * events are ignored.
 */
package com.github.kr328.clash

import android.util.Log

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.panel.CrowProxyDefaults

import kotlinx.coroutines.launch

internal suspend fun MainActivity.handleEvent(event: BaseActivity.Event, design: CrowMainDesign) {
    when (event) {
        BaseActivity.Event.ClashStart,
        BaseActivity.Event.ClashStop,
        BaseActivity.Event.ProfileChanged,
        BaseActivity.Event.ProfileLoaded,
        BaseActivity.Event.ProfileUpdateCompleted,
        -> {
            fetch(design)
            // Proxy selection and account refresh run in a separate coroutine.
            launch {
                try {
                    CrowProxyDefaults.ensureAutoSelectSelection(this@handleEvent)
                    // The account refresh is interactive only when no account info has been cached
                    // yet.
                    val shouldFetchMe = cachedAccountInfo == null
                    refreshAccountInfo(design, shouldFetchMe)
                    fetch(design)
                } catch (e: Throwable) {
                    Log.w("ClashMetaForAndroid", "Post-clash refresh skipped", e)
                }
            }
        }
        BaseActivity.Event.ServiceRecreated -> {
            if (intent.getBooleanExtra("refresh_subscription", false)) {
                // Removing the extra keeps a later recreation from repeating the subscription
                // refresh.
                intent.removeExtra("refresh_subscription")
                launch {
                    refreshSubscriptionAndAccount(design)
                }
            } else {
                fetch(design)
            }
        }
        else -> Unit
    }
}
