/*
 * Holder of the log viewer screen: the lines under a header, with the share button, the stop
 * button while streaming and the delete action otherwise. While streaming it follows the newest
 * line.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.github.kr328.clash.design.compose.component.CrowAppUpdateDialogContent
import com.github.kr328.clash.design.compose.screen.logs.CrowLogViewerUiState

object zzia {
    @JvmStatic
    @Composable
    fun CrowLogViewerScreen(state: CrowLogViewerUiState, onClose: () -> Unit, onShare: () -> Unit, onDelete: (() -> Unit)?) {
        val listState = rememberLazyListState()
        LaunchedEffect(state.lines.size) {
            if (state.streaming && state.lines.isNotEmpty()) listState.scrollToItem(state.lines.size - 1)
        }
        Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            // Without a delete action (streaming) the content shows no overflow button.
            CrowAppUpdateDialogContent(state, onClose, listState, onShare, onDelete ?: {})(this)
        }
    }
}
