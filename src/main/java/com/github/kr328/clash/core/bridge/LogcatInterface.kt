// Receives the engine's log lines, each a LogMessage as JSON.
package com.github.kr328.clash.core.bridge

interface LogcatInterface {
    fun received(jsonPayload: String)
}
