// The profiles (IProfileManager), kept in the profile database: create and patch stage a profile
// as pending, commit downloads its source and imports it, and the active profile is the one the
// clash service runs.
package com.github.kr328.clash.service

import android.content.Context
import android.content.Intent
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.core.bridge.Bridge
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.service.data.Entry
import com.github.kr328.clash.service.data.Imported
import com.github.kr328.clash.service.data.Pending
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IFetchObserver
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.service.store.ServiceStore
import com.github.kr328.clash.service.util.generateProfileUUID
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID

/**
 * Every operation reads or writes the imported and pending tables, the profile files and the
 * active profile in ServiceStore directly, so two instances see the same profiles.
 */
class ProfileManager(private val context: Context) : IProfileManager {
    private val imported = Database.database.openImportedDao()
    private val pending = Database.database.openPendingDao()
    private val store = ServiceStore(context)

    /**
     * A new profile starts as a pending row with an empty source, zero interval, createdAt set to
     * now and no secret, and it stays pending until patch gives it a source and commit imports it.
     */
    override suspend fun create(type: Profile.Type, name: String): UUID = generateProfileUUID().also {
        pending.insert(Pending(it, name, type, "", 0, System.currentTimeMillis(), null))
    }

    override fun patch(uuid: UUID, name: String, source: String, interval: Long, secret: String?) {
        // The pending row is looked up first, so a second patch before commit keeps the staged
        // type and createdAt; for an imported profile they come from the imported row, which stays
        // as it is until commit.
        val base: Entry = pending.queryByUUID(uuid) ?: imported.queryByUUID(uuid)
            ?: throw FileNotFoundException("No profile $uuid")
        pending.insert(Pending(uuid, name, base.type, source, interval, base.createdAt, secret))
    }

    override fun commit(uuid: UUID, callback: IFetchObserver?) {
        try {
            val staged = pending.queryByUUID(uuid) ?: throw FileNotFoundException("No pending profile $uuid")
            callback?.updateStatus(FetchStatus(FetchStatus.Action.FetchConfiguration))
            // The download uses a fresh OkHttpClient with default settings, and any non-2xx
            // response throws IOException naming the code and the source.
            val yaml = OkHttpClient().newCall(Request.Builder().url(staged.source).build()).execute().use {
                if (!it.isSuccessful) throw IOException("HTTP ${it.code} from ${staged.source}")
                it.body!!.string()
            }
            // The configuration is parsed before anything is written, so a parse that throws
            // leaves the file, the imported row and the pending row untouched.
            Bridge.parse(yaml)
            context.configOf(uuid).apply { parentFile!!.mkdirs() }.writeText(yaml)
            val entry = with(staged) { Imported(uuid, name, type, source, interval, createdAt, ageSecretKey) }
            if (imported.exists(uuid)) imported.update(entry) else imported.insert(entry)
            // The pending row is removed only after the imported row is written, so a failure
            // before this point keeps the staged version for another commit.
            pending.remove(uuid)
        } finally {
            // The foreground ProfileWorker is stopped whether the commit finished or threw.
            context.stopService(Intent(context, ProfileWorker::class.java))
        }
        // This is reached only when nothing threw, so a failed commit sends no completion
        // broadcast and its exception goes to the caller.
        context.broadcast(Intents.ACTION_PROFILE_UPDATE_COMPLETED)
    }

    override fun delete(uuid: UUID) {
        imported.remove(uuid)
        pending.remove(uuid)
        context.configOf(uuid).delete()
        // Clearing the active profile makes loadActiveProfile return false on the next service
        // start instead of reading a deleted file; the profile's saved selections go with its
        // imported row through the cascading foreign key.
        if (store.activeProfile == uuid) store.activeProfile = null
    }

    /** Imported profiles first; staged values shadow imported ones. */
    override fun queryAll(): List<Profile> {
        val done = imported.queryAll().associateBy { it.uuid }
        val staged = pending.queryAll().associateBy { it.uuid }
        // Map plus keeps the imported order and lets staged entries replace imported ones. For
        // example, imported A,B and pending B,C give A, then B with its pending values and both
        // flags true, then C with only the pending flag.
        return (done + staged).values.map {
            Profile(it.uuid, it.name, it.type, it.source, it.uuid in done, it.uuid in staged)
        }
    }

    override fun queryByUUID(uuid: UUID) = queryAll().find { it.uuid == uuid }

    override fun queryActive() = store.activeProfile?.let { queryByUUID(it) }

    /** While the engine runs, it switches to [profile] at once. */
    override fun setActive(profile: Profile) {
        store.activeProfile = profile.uuid
        context.broadcast(Intents.ACTION_PROFILE_CHANGED)
        // The active uuid is stored before reloading so that loadActiveProfile reads the new one;
        // when the engine is stopped, the next ClashService start picks it up.
        if (Bridge.running) loadActiveProfile(context)
    }
}
