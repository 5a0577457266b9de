// The engine's data as the app sees it: proxies and groups, the tunnel mode, the mode override,
// log lines and profile-fetch progress.
package com.github.kr328.clash.core.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Date

/** [delay] is in milliseconds; 0 means untested and 65535 that the node did not answer. */
data class Proxy(
    val name: String,
    val title: String,
    val subtitle: String,
    val type: String,
    val delay: Int,
    val isGroup: Boolean,
)

/** [type] is "Selector", "URLTest" or "Fallback"; [now] is the member in use. */
data class ProxyGroup(val type: String, val proxies: List<Proxy>, val now: String)

/** Member order of a group; Default is the order of the profile. */
enum class ProxySort { Default }

@Serializable
data class TunnelState(val mode: Mode) {
    enum class Mode { Rule, Global }
}

/** A null [mode] leaves the profile's mode in force. */
data class ConfigOverride(var mode: TunnelState.Mode? = null)

@Serializable
class UiConfiguration

@Serializable
class LogMessage(
    @JvmField val level: Level,
    @JvmField val message: String,
    @JvmField @Serializable(DateSerializer::class) val time: Date,
) {
    enum class Level { Debug, Info, Warning, Error }
}

/** A Date as its milliseconds since the epoch. */
object DateSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeLong(value.time)

    override fun deserialize(decoder: Decoder) = Date(decoder.decodeLong())
}

@Serializable
class FetchStatus(@JvmField val action: Action) {
    enum class Action { FetchConfiguration, SubscriptionInfo }
}
