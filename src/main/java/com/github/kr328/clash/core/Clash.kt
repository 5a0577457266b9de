// Names shared with the engine: the override slots and the delay values of untested proxies.
package com.github.kr328.clash.core

object Clash {
    enum class OverrideSlot { Persist, Session }

    /** Delays outside 1..65534, which the proxy list shows as "no latency". */
    enum class ProxyState(private val delay: Int) {
        Idle(0),
        Testing(-1);

        fun toInt() = delay
    }
}
