// The running engine as the screens see it (IClashManager): queries go to the engine, a
// selector's choice is also saved for the active profile, and mode overrides are kept for the
// life of the process and applied to every profile the engine loads. It also hands out the
// engine's log lines.
package com.github.kr328.clash.service

import com.github.kr328.clash.common.Global
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.bridge.Bridge
import com.github.kr328.clash.core.bridge.LogcatInterface
import com.github.kr328.clash.core.model.ConfigOverride
import com.github.kr328.clash.core.model.LogMessage
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.data.Database
import com.github.kr328.clash.service.data.Selection
import com.github.kr328.clash.service.remote.IClashManager
import com.github.kr328.clash.service.store.ServiceStore
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.Channel
import kotlinx.serialization.json.Json

object ClashManager : IClashManager {
    private val overrides = ConcurrentHashMap<Clash.OverrideSlot, ConfigOverride>()

    override fun queryTunnelState() = TunnelState(Bridge.mode)

    override fun queryProxyGroupNames(excludeNotSelectable: Boolean) = Bridge.groupNames(excludeNotSelectable)

    override fun queryProxyGroup(name: String, proxySort: ProxySort) =
        Bridge.group(name) ?: throw IllegalArgumentException("No proxy group $name")

    override fun queryProxy(name: String) = Bridge.proxy(name) ?: throw IllegalArgumentException("No proxy $name")

    override fun patchSelector(group: String, name: String): Boolean {
        if (!Bridge.select(group, name)) return false
        val uuid = ServiceStore(Global.application).activeProfile ?: return true
        Database.database.openSelectionProxyDao().setSelected(Selection(uuid, group, name))
        return true
    }

    override suspend fun healthCheck(group: String) = Bridge.urlTest(group)

    override fun queryOverride(slot: Clash.OverrideSlot) = overrides[slot]?.copy() ?: ConfigOverride()

    override fun patchOverride(slot: Clash.OverrideSlot, configuration: ConfigOverride) {
        overrides[slot] = configuration.copy()
        applyOverrides()
    }

    /** Receives the engine's lines through LogcatInterface, each a LogMessage as JSON. */
    override fun subscribeLogcat() = Channel<LogMessage>(Channel.UNLIMITED).also { channel ->
        val receiver = object : LogcatInterface {
            override fun received(jsonPayload: String) {
                channel.trySend(Json.decodeFromString(LogMessage.serializer(), jsonPayload))
            }
        }
        Bridge.subscribeLogcat(receiver)
        channel.invokeOnClose { Bridge.unsubscribeLogcat(receiver) }
    }

    /** Puts the overrides' mode in force, the session slot's over the persisted one. */
    fun applyOverrides() = Clash.OverrideSlot.values().forEach { slot ->
        overrides[slot]?.mode?.let { Bridge.mode = it }
    }
}
