/*
 * Returns the mode from the tunnel state that the manager currently reports.
 */
package com.github.kr328.clash

import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.remote.IClashManager

internal suspend fun IClashManager.currentMode(): TunnelState.Mode =
    queryTunnelState().mode
