/*
 * Runs the main screen's startup: a non-interactive account refresh and a fetch, then marks the
 * design's initialization as done and shows a plan alert if account info is cached. Profile and proxy
 * repairs then run on the IO dispatcher. If account info is still missing after those repairs, a
 * fallback account fetch runs on the main thread.
 */
package com.github.kr328.clash

import android.util.Log

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.panel.CrowProxyDefaults
import com.github.kr328.clash.panel.PanelSubscriptionImporter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.startup(scope: CoroutineScope, design: CrowMainDesign) {
    try {
        refreshAccountInfo(design, false)
        fetch(design)
        design.setInitializing()
        cachedAccountInfo?.let { info ->
            showPlanAlertIfNeeded(design, info)
        }
        // Profile and proxy repairs run in the background; each step is allowed to fail on its own.
        scope.launch(Dispatchers.IO) {
            try {
                PanelSubscriptionImporter.ensureActiveProfile(this@startup)
            } catch (e: Exception) {
                Log.w("ClashMetaForAndroid", "Profile ensure skipped", e)
            }
            try {
                PanelSubscriptionImporter.repairActiveProfileIfNeeded(this@startup)
            } catch (e: Exception) {
                Log.w("ClashMetaForAndroid", "Profile repair skipped", e)
            }
            try {
                CrowProxyDefaults.ensureAutoSelectSelection(this@startup)
            } catch (e: Throwable) {
                Log.w("ClashMetaForAndroid", "Auto-select restore skipped", e)
            }
            // This is checked only after the repairs finish, so the fallback runs just when
            // account info is still absent, and it is switched to the Main dispatcher.
            if (cachedAccountInfo == null) {
                withContext(Dispatchers.Main) {
                    fetchAccountFallback(
                        design,
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Only the steps before the launch reach this catch, since failures inside the launched
        // coroutine are not thrown here; the design's initialization is still marked as done.
        Log.e("ClashMetaForAndroid", "MainActivity startup failed", e)
        design.setInitializing()
    }
}
