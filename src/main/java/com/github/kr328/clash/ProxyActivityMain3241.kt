/*
 * Health-checks the group at index. It also checks "自动选择" when that group's current selection is
 * it, so both delays are refreshed.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.model.ProxyState
import com.github.kr328.clash.service.remote.IClashManager

private class ProxyActivityMain3241(
    private val names: List<String>,
    private val index: Int,
    private val states: List<ProxyState>,
) {
    suspend operator fun invoke(it: IClashManager) {
        it.healthCheck(names[index])
        // states and names must share indexing, because both are read at the same index.
        if (states[index].now == "自动选择") {
            it.healthCheck("自动选择")
        }
    }
}
