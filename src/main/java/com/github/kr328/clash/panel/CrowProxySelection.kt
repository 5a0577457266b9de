/*
 * Keeps one profile named "CrowVPN" in the profile manager and works out which proxy a panel shows
 * as selected. importUrlProfile trims the URL, reuses or recreates a URL profile, patches it, and
 * then tries three ways to get a ready profile. clearAll and the import catch failures and report
 * them as a failed Result or false. The label functions read the active profile's saved selection
 * on the IO dispatcher and fall back to the group's current proxy.
 */
package com.github.kr328.clash.panel

import android.content.Context
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.service.store.ServiceStore
import com.github.kr328.clash.util.withProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

object CrowProxySelection {

    /**
     * 清理全部配置档与选中节点。
     */
    suspend fun clearAll(context: Context): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                clearProfileStore(context)
            }
        }
    }

    suspend fun importUrlProfile(context: Context, url: String): Boolean {
        val trimmed = url.trim()
        // A blank or whitespace-only URL returns false before any profile is touched.
        if (trimmed.isEmpty()) return false
        return try {
            withProfile {
                val uuid = resolveUrlProfileUuid(this, queryAll().filter { it.name == "CrowVPN" })
                patch(uuid, "CrowVPN", trimmed, interval = 0)
                // The || chain stops at the first success, so activation of an imported copy is
                // tried only when no pending copy commits, and the readiness check runs last.
                commitPendingCrowVpn(this) || activateImportedCrowVpn(this) || isProfileReady(this)
            }
        } catch (e: Exception) {
            android.util.Log.w("ClashMetaForAndroid", "Panel subscription import failed", e)
            false
        }
    }

    internal suspend fun activateImportedCrowVpn(manager: IProfileManager): Boolean {
        // Picks the first imported profile named CrowVPN; when there is none it returns false and
        // leaves the active profile unchanged.
        val profile = manager.queryAll().firstOrNull { it.name == "CrowVPN" && it.imported } ?: return false
        manager.setActive(profile)
        Log.i("Activated imported profile [CrowVPN]")
        return true
    }

    internal suspend fun commitPendingCrowVpn(manager: IProfileManager): Boolean {
        val pending = manager.queryAll()
            .firstOrNull { it.name == "CrowVPN" && !it.imported && it.pending }
            ?: return false
        // Any failure while committing or activating counts as "not committed"
        return runCatching {
            manager.commit(pending.uuid, null)
            val committed = manager.queryByUUID(pending.uuid)
            // A commit that leaves the profile missing or still not imported yields false, so the
            // caller moves on to activateImportedCrowVpn.
            if (committed == null || !committed.imported) {
                false
            } else {
                manager.setActive(committed)
                Log.i("Committed pending profile [CrowVPN]")
                true
            }
        }.getOrDefault(false)
    }

    internal suspend fun isProfileReady(manager: IProfileManager): Boolean {
        // With no active profile this is false, as it is for an active profile that is not an
        // imported CrowVPN.
        val active = manager.queryActive() ?: return false
        return active.imported && active.name == "CrowVPN"
    }

    /**
     * Reuses the first URL profile among [profiles]; otherwise deletes them all and creates a new one.
     */
    internal suspend fun resolveUrlProfileUuid(manager: IProfileManager, profiles: List<Profile>): UUID {
        // Any Url-type match is returned and the other same-named profiles are kept. For example,
        // two File-type CrowVPN profiles with no Url one are both deleted before a new one is
        // created.
        profiles.firstOrNull { it.type == Profile.Type.Url }?.let { return it.uuid }
        for (profile in profiles) {
            manager.delete(profile.uuid)
        }
        return manager.create(Profile.Type.Url, "CrowVPN")
    }

    /**
     * The node saved for [selectGroupName] in the active profile, or null.
     */
    suspend fun getSavedSelection(context: Context, selectGroupName: String): String? =
        withContext(Dispatchers.IO) {
            // With no active profile there is no saved selection, so the result falls back to
            // group.now.
            val uuid = ServiceStore(context).activeProfile ?: return@withContext null
            Database.database.openSelectionProxyDao()
                .querySelections(uuid)
                .find { it.proxy == selectGroupName }
                ?.selected
                ?.takeIf { it.isNotBlank() }
        }

    /**
     * Deletes every profile; the profile manager drops each one's saved selections with it.
     */
    private suspend fun clearProfileStore(context: Context) {
        withProfile {
            for (profile in queryAll()) {
                delete(profile.uuid)
            }
        }
    }

    suspend fun resolveHomeServerLabel(
        context: Context,
        selectGroupName: String,
        group: ProxyGroup,
    ): String {
        val name = resolveUiSelectedName(context, selectGroupName, group)
        // A hidden member is shown as the "自动选择" label instead of its own name.
        return if (ProxyListFilter.isHiddenMember(name)) "自动选择" else name
    }

    /**
     * Persisted selection first, then Clash [ProxyGroup.now] when persistence is empty or invalid.
     */
    suspend fun resolveUiSelectedName(
        context: Context,
        selectGroupName: String,
        group: ProxyGroup,
    ): String {
        val saved = getSavedSelection(context, selectGroupName)
        if (!saved.isNullOrBlank()) {
            val memberNames = group.proxies.map { it.name }
            // A saved name that is not among the group's current members is ignored, so a stale
            // selection is not shown.
            if (memberNames.isNotEmpty() && saved in memberNames) {
                return saved
            }
            // "自动选择" is accepted even when it is not a member of the group.
            if (saved.equals("自动选择", ignoreCase = true)) {
                return saved
            }
        }
        return group.now
    }

}
