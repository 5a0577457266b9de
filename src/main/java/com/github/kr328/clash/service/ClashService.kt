// The service that runs the engine on the active profile while the user is connected, and tells
// the app (broadcasts within its package) when it starts, stops and loads a profile. It is the
// VPN service the user consents to; the engine stand-in moves no traffic, so it sets up no TUN
// device.
package com.github.kr328.clash.service

import android.content.Context
import android.content.Intent
import android.net.VpnService
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.core.bridge.Bridge
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.service.store.ServiceStore
import com.github.kr328.clash.util.clashDir
import java.util.UUID

class ClashService : VpnService() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (loadActiveProfile(this)) broadcast(Intents.ACTION_CLASH_STARTED) else stopSelf()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        Bridge.stop()
        broadcast(Intents.ACTION_CLASH_STOPPED)
        super.onDestroy()
    }
}

/** Where an imported profile's configuration is kept. */
internal fun Context.configOf(uuid: UUID) = clashDir.resolve("$uuid.yaml")

internal fun Context.broadcast(action: String) = sendBroadcast(Intent(action).setPackage(packageName))

/** Runs the active profile in the engine with its saved selector choices; false without one. */
internal fun loadActiveProfile(context: Context): Boolean {
    val uuid = ServiceStore(context).activeProfile ?: return false
    Bridge.start(context.configOf(uuid).readText())
    Database.database.openSelectionProxyDao().querySelections(uuid).forEach { Bridge.select(it.proxy, it.selected) }
    ClashManager.applyOverrides()
    context.broadcast(Intents.ACTION_PROFILE_LOADED)
    return true
}
