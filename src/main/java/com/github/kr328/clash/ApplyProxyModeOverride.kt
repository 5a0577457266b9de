/*
 * Reads override 1, replaces only its mode, and patches it back, so the other override fields stay
 * as they were.
 */
package com.github.kr328.clash

import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.remote.IClashManager

private suspend fun IClashManager.applyProxyModeOverride(mode: TunnelState.Mode) {
    val override = queryOverride(1)
    override.mode = mode
    patchOverride(1, override)
}
