/*
 * Reads override 1, replaces only its mode, and patches it back, so the other override fields stay
 * as they were.
 */
package com.github.kr328.clash

import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.remote.IClashManager

internal suspend fun IClashManager.setProxyMode(mode: TunnelState.Mode) {
    val override = queryOverride(Clash.OverrideSlot.Session)
    override.mode = mode
    patchOverride(Clash.OverrideSlot.Session, override)
}
