/*
 * Renders the log-file row at a given list index, binding that file into the open and share
 * callbacks.
 */
package com.github.kr328.clash.design.compose.screen.logs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.github.kr328.clash.design.model.LogFile
import com.google.android.gms.internal.mlkit_vision_common.zzib.CrowLogFileRow

internal class CrowLogItemContent(
    private val items: List<LogFile>,
    private val onOpenFile: (LogFile) -> Unit,
    private val onShareFile: (LogFile) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from a count equal to items' size, so it stays within bounds.
        val f = items[index]
        CrowLogFileRow(
            file = f,
            onOpen = remember(onOpenFile, f) { { onOpenFile(f) } },
            onShare = remember(onShareFile, f) { { onShareFile(f) } },
        )
    }
}
