/*
 * Applies a Select request through the manager by patching the selector of the group at the
 * request's index to the chosen proxy name.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.ProxyDesign
import com.github.kr328.clash.service.remote.IClashManager

private class ProxyActivityMain3231(
    private val names: List<String>,
    private val request: ProxyDesign.Request,
) {
    suspend operator fun invoke(it: IClashManager) {
        val selected = request as ProxyDesign.Request.Select
        // An index outside names throws before any patch is sent.
        it.patchSelector(names[selected.index], selected.name)
    }
}
