/*
 * Holder of a saved log file's row in the logs list: the file name with its date, opening the file
 * on a tap and sharing it from the share button.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.github.kr328.clash.design.compose.screen.logs.CrowLogFileRowContent
import com.github.kr328.clash.design.model.LogFile
import com.github.kr328.clash.design.util.format

object zzib {
    @JvmStatic
    @Composable
    fun CrowLogFileRow(file: LogFile, onOpen: () -> Unit, onShare: () -> Unit) {
        Column {
            CrowLogFileRowContent(file, onOpen, format(file.date, LocalContext.current, true), onShare)(this)
        }
    }
}
