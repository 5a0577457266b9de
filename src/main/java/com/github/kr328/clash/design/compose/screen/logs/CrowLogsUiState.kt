/*
 * State of the logs screen: the saved log files, whether they are loading, and whether the
 * delete-all confirmation is open.
 */
package com.github.kr328.clash.design.compose.screen.logs

import com.github.kr328.clash.design.model.LogFile

data class CrowLogsUiState(
    val logs: List<LogFile>,
    val isLoading: Boolean,
    val showDeleteDialog: Boolean,
) {
    /** The names the screen's content reads. */
    val files: List<LogFile> get() = logs
    val loading: Boolean get() = isLoading
}
