/*
 * Keeps a proxy design request and, when invoked with a Clash manager, calls queryOverride with
 * the Session slot.
 */
package com.github.kr328.clash

import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.design.ProxyDesign
import com.github.kr328.clash.service.remote.IClashManager

internal class OverrideQuery(
    private val request: ProxyDesign.Request,
) {
    suspend operator fun invoke(clash: IClashManager) {
        clash.queryOverride(Clash.OverrideSlot.Session)
        // The request never has the type expected here, so this always fails
        throw ClassCastException()
    }
}
