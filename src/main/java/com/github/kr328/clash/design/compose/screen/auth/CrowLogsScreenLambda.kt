/*
 * Wraps a CrowLogsScreen call as a Function2<Composer, Int, Unit>, holding the logs UI state and
 * eight callbacks captured at construction and passing them, in declaration order, to
 * CrowLogsScreen each time invoke runs with a composer.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.github.kr328.clash.design.compose.screen.logs.CrowLogsUiState
import com.github.kr328.clash.design.compose.screen.logs.CrowLogsScreen

class CrowLogsScreenLambda(
    private val state: CrowLogsUiState,
    private val onBack: () -> Unit,
    private val onClear: () -> Unit,
    private val onFilterChange: (String) -> Unit,
    private val onQueryChange: (String) -> Unit,
    private val onRefresh: () -> Unit,
    private val onShare: () -> Unit,
    private val onExport: () -> Unit,
    private val onClose: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Every call passes flags derived from updateChangedFlags(1), so the incoming changed
        // value has no effect on what the screen receives.
        val changedFlags = updateChangedFlags(1)
        CrowLogsScreen(
            state,
            onBack,
            onClear,
            onFilterChange,
            onQueryChange,
            onRefresh,
            onShare,
            onExport,
            onClose,
            composer,
            changedFlags,
        )
    }
}
