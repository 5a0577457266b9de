/*
 * Drives a Compose logs screen through one observable UI state. User actions become Request values
 * sent on the inherited requests channel for the owning activity to handle, and the activity
 * pushes a fresh log list back through patchLogs. Deleting takes two steps: the delete-all action
 * only opens the dialog in local state, and only the confirm action sends DeleteAll.
 */
package com.github.kr328.clash.design

import androidx.compose.runtime.mutableStateOf

import com.github.kr328.clash.LogsActivity
import com.github.kr328.clash.design.compose.ComposeDesign
import com.github.kr328.clash.design.compose.screen.logs.CrowLogsScreen
import com.github.kr328.clash.design.compose.screen.logs.CrowLogsUiState
import com.github.kr328.clash.design.model.LogFile

class CrowLogsDesign(activity: LogsActivity) : ComposeDesign(activity) {
    sealed class Request {
        data object StartLogcat : Request()
        data class OpenFile(val file: LogFile) : Request()
        data class ShareFile(val file: LogFile) : Request()
        data object ShareLatest : Request()
        data object DeleteAll : Request()
    }

    /**
     * Starts empty and not loading. bindContent reads uiState.value, so every reassignment
     * recomposes the screen.
     */
    private val uiState = mutableStateOf(
        CrowLogsUiState(logs = emptyList(), isLoading = false, showDeleteDialog = false),
    )

    init {
        bindContent {
            CrowLogsScreen(
                state = uiState.value,
                onBack = activity::finish,
                onStartLogcat = { requests.trySend(Request.StartLogcat) },
                onOpenFile = { file -> requests.trySend(Request.OpenFile(file)) },
                onShareFile = { file -> requests.trySend(Request.ShareFile(file)) },
                onDeleteAll = { uiState.value = uiState.value.copy(showDeleteDialog = true) },
                onCancelDelete = { uiState.value = uiState.value.copy(showDeleteDialog = false) },
                onConfirmDelete = { requests.trySend(Request.DeleteAll) },
                onShareLatest = { requests.trySend(Request.ShareLatest) },
            )
        }
    }

    /** The current state, which the activity may replace, for example to show loading. */
    var state: CrowLogsUiState
        get() = uiState.value
        set(value) {
            uiState.value = value
        }

    /**
     * Sorts newest first by date and clears isLoading. Other fields, such as showDeleteDialog,
     * keep their current values.
     */
    fun patchLogs(logs: List<LogFile>) {
        uiState.value = uiState.value.copy(
            logs = logs.sortedByDescending { it.date },
            isLoading = false,
        )
    }
}
