/*
 * Keeps a signed-in panel user's "CrowVPN" profile present and active through the profile manager
 * opened by withProfile. ensureActiveProfile tries the cheapest path first: a ready profile, then
 * activating an imported copy, then committing a pending one. Only then does it fall back to
 * importUrlProfile with the built-in default subscription URL. repairActiveProfileIfNeeded is a
 * narrower pass that only re-activates or commits an existing CrowVPN profile. Both entry points
 * return false when the stored auth data or email is empty, and they turn thrown exceptions into
 * false.
 */
package com.github.kr328.clash.panel

import android.content.Context
import android.content.Intent
import android.util.Log as AndroidLog
import com.github.kr328.clash.common.compat.startForegroundServiceCompat
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.common.util.componentName
import com.github.kr328.clash.service.ProfileWorker
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.util.OemCompat
import com.github.kr328.clash.util.withProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PanelSubscriptionImporter {
    suspend fun repairActiveProfileIfNeeded(context: Context): Boolean = withContext(Dispatchers.IO) {
        val prefs = context.applicationContext
            .getSharedPreferences("crowvpn_panel", Context.MODE_PRIVATE)
        val auth = prefs.getString("auth_data", "") ?: ""
        val email = prefs.getString("auth_email", "") ?: ""
        if (auth.isEmpty() || email.isEmpty()) return@withContext false

        try {
            withProfile {
                val active = queryActive()
                    ?: queryAll().find { it.name.equals("CrowVPN", ignoreCase = true) && it.imported }
                if (active == null) return@withProfile false
                // An active profile with any other name is left untouched.
                if (!active.name.equals("CrowVPN", ignoreCase = true)) return@withProfile false

                // True is returned only when a pending, not-yet-imported CrowVPN profile is
                // committed. Re-activating an already imported one still returns false.
                if (!active.imported && active.pending) {
                    return@withProfile CrowProxySelection.commitPendingCrowVpn(this)
                }
                if (active.imported) {
                    setActive(active)
                    return@withProfile false
                }
                false
            }
        } catch (ex: Exception) {
            AndroidLog.w("ClashMetaForAndroid", "Profile repair skipped", ex)
            false
        }
    }

    /**
     * Imports the CrowVPN Url profile through CMFA's native fetch path and activates it.
     */
    suspend fun importUrlProfile(
        context: Context,
        source: String,
    ): Boolean = withProfile {
        val manager = this
        val profiles = manager.queryAll()
        val existing = profiles.filter { it.name.equals("CrowVPN", ignoreCase = true) }
        // Reuse requires type Url, the imported flag and an identical source string, so a changed
        // URL always triggers a fresh patch and commit.
        val matching = existing.find {
            it.type == Profile.Type.Url &&
                it.imported &&
                it.source == source
        }
        if (matching != null) {
            manager.setActive(matching)
            Log.i("Subscription already imported, skip native fetch [CrowVPN]")
            return@withProfile true
        }

        if (OemCompat.needsImportGuard()) {
            // A failure to start the guard is only logged, and the import carries on.
            runCatching {
                context.applicationContext.startForegroundServiceCompat(
                    Intent(Intents.ACTION_PROFILE_SCHEDULE_UPDATES)
                        .setComponent(ProfileWorker::class.componentName),
                )
                Log.i("Started ProfileWorker foreground guard for subscription import")
            }.onFailure { ex ->
                AndroidLog.w("ClashMetaForAndroid", "Failed to start ProfileWorker foreground guard", ex)
            }
        }

        val uuid = CrowProxySelection.resolveUrlProfileUuid(manager, existing)
        // The name and source are staged on the chosen uuid before commit. Success is judged
        // afterwards by re-querying the profile, not by anything commit returns.
        manager.patch(uuid, "CrowVPN", source, 0L, null)

        manager.commit(uuid, null)

        val profile = manager.queryByUUID(uuid)
        if (profile == null) {
            Log.w("Profile missing after Url commit [CrowVPN]")
            return@withProfile false
        }
        if (!profile.imported) {
            Log.w("Url profile commit did not mark imported [CrowVPN]")
            return@withProfile false
        }

        manager.setActive(profile)

        // Duplicate CrowVPN profiles are deleted only after the new one is active. An early false
        // return above therefore leaves the old copies in place.
        existing.map { it.uuid }
            .filter { it != uuid }
            .forEach { manager.delete(it) }

        Log.i("Imported Url profile via native CMFA fetch [CrowVPN]")
        true
    }

    suspend fun ensureActiveProfile(context: Context): Boolean = withContext(Dispatchers.IO) {
        val app = context.applicationContext
        val prefs = app.getSharedPreferences("crowvpn_panel", Context.MODE_PRIVATE)
        val auth = prefs.getString("auth_data", "") ?: ""
        val email = prefs.getString("auth_email", "") ?: ""
        if (auth.isEmpty() || email.isEmpty()) return@withContext false

        try {
            withProfile {
                // The checks stop at the first one that reports true. If commitPendingCrowVpn
                // returns false, control falls through to the full import.
                if (CrowProxySelection.isProfileReady(this)) return@withProfile true
                if (CrowProxySelection.activateImportedCrowVpn(this)) return@withProfile true
                if (CrowProxySelection.commitPendingCrowVpn(this)) return@withProfile true

                withContext(Dispatchers.IO) {
                    importUrlProfile(app, BuildConfig.DEFAULT_SUBSCRIPTION_URL)
                }
            }
        } catch (ex: Exception) {
            AndroidLog.w("ClashMetaForAndroid", "ensureActiveProfile failed", ex)
            false
        }
    }
}
