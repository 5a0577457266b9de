/*
 * The logs screen: the file list with its capture card and share-latest button, and the delete-all
 * confirmation over it while the state asks for it.
 */
package com.github.kr328.clash.design.compose.screen.logs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.screen.auth.LoginScreenSlot
import com.github.kr328.clash.design.model.LogFile
import com.google.android.gms.internal.mlkit_vision_common.zzhg

@Composable
fun CrowLogsScreen(
    state: CrowLogsUiState,
    onBack: () -> Unit,
    onStartLogcat: () -> Unit,
    onOpenFile: (LogFile) -> Unit,
    onShareFile: (LogFile) -> Unit,
    onDeleteAll: () -> Unit,
    onCancelDelete: () -> Unit,
    onConfirmDelete: () -> Unit,
    onShareLatest: () -> Unit,
) {
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        CrowLogsContent(onBack, state, onStartLogcat, onDeleteAll, onOpenFile, onShareFile, onShareLatest)(this)
        if (state.showDeleteDialog) {
            // Confirming runs onConfirmDelete and then the dismiss callback, which closes the dialog.
            zzhg.CrowConfirmDialog(
                stringResource(R.string.crow_logs_delete_all),
                stringResource(R.string.crow_logs_delete_all_message),
                stringResource(android.R.string.ok),
                onConfirmDelete,
                onCancelDelete,
                stringResource(android.R.string.cancel),
            )
        }
    }
}

/** The capture card at the top of the list: one row that starts a capture. */
@Composable
internal fun CrowCaptureControlCard(onStart: () -> Unit) = LoginScreenSlot(5, onStart)(null)
