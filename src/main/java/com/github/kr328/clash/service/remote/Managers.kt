// What the screens and the panel code ask of the service side: the profiles, the running engine,
// and progress reports while a profile is fetched. util.withProfile / withClash hand them out.
package com.github.kr328.clash.service.remote

import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.bridge.Bridge
import com.github.kr328.clash.core.model.ConfigOverride
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.core.model.LogMessage
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.model.Profile
import java.util.UUID
import kotlinx.coroutines.channels.ReceiveChannel

interface IProfileManager {
    /** Stages a new, empty profile; it is imported by [commit]. */
    suspend fun create(type: Profile.Type, name: String): UUID

    /** Stages new values for [uuid]; [secret] is kept with them. */
    fun patch(uuid: UUID, name: String, source: String, interval: Long, secret: String? = null)

    /** Downloads the staged profile's source and imports it; throws when that fails. */
    fun commit(uuid: UUID, callback: IFetchObserver?)

    fun delete(uuid: UUID)

    fun queryAll(): List<Profile>

    fun queryByUUID(uuid: UUID): Profile?

    fun queryActive(): Profile?

    fun setActive(profile: Profile)
}

interface IClashManager {
    /** The engine itself, for what only it knows. */
    val clashController: Bridge
        get() = Bridge

    fun queryTunnelState(): TunnelState

    fun queryProxyGroupNames(excludeNotSelectable: Boolean): List<String>

    /** Throws when the engine has no group [name]. */
    fun queryProxyGroup(name: String, proxySort: ProxySort): ProxyGroup

    fun queryGroup(name: String): ProxyGroup? =
        runCatching { queryProxyGroup(name, ProxySort.Default) }.getOrNull()

    fun queryProxy(name: String): Proxy

    /** False when [group] is no selector or has no member [name]. */
    fun patchSelector(group: String, name: String): Boolean

    /** Measures the delay of every node in [group]; read the results with a query. */
    suspend fun healthCheck(group: String)

    fun queryOverride(slot: Clash.OverrideSlot): ConfigOverride

    fun patchOverride(slot: Clash.OverrideSlot, configuration: ConfigOverride)

    /** The engine's log lines from now on, until the channel is cancelled. */
    fun subscribeLogcat(): ReceiveChannel<LogMessage>
}

fun interface IFetchObserver {
    fun updateStatus(status: FetchStatus)
}
