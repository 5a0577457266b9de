/*
 * Builds the lazy list body of the logs screen: a capture-control card first, then a delete-all
 * button or an empty spacer, then one row per log file. An instance is a function of
 * LazyListScope, so it can be passed directly as a LazyColumn's content.
 */
package com.github.kr328.clash.design.compose.screen.logs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.design.compose.component.LogsHistoryHeader
import com.github.kr328.clash.design.model.LogFile

internal class CrowLogsListContent(
    private val state: CrowLogsUiState,
    private val onStartCapture: () -> Unit,
    private val onDeleteAll: () -> Unit,
    private val onOpenFile: (LogFile) -> Unit,
    private val onShareFile: (LogFile) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            CrowCaptureControlCard(onStartCapture)
        }
        // This slot is emitted even with no files, so the leading item count stays the same in
        // both cases.
        scope.item {
            if (state.files.isNotEmpty()) {
                LogsHistoryHeader(state, onDeleteAll)
            } else {
                Spacer(modifier = Modifier.height(0.dp))
            }
        }
        // With no files, a zero-size placeholder item stands in for the rows.
        if (state.files.isEmpty()) {
            scope.item {
                Spacer(modifier = Modifier.requiredSize(0.dp))
            }
        } else {
            val files = state.files
            val itemContent = CrowLogItemContent(files, onOpenFile, onShareFile)
            // Keys are file names, so every name in the list must be unique; a repeated name makes
            // Compose fail at runtime.
            scope.items(
                count = files.size,
                key = { index -> files[index].fileName },
            ) { index ->
                itemContent(this, index)
            }
        }
    }
}
