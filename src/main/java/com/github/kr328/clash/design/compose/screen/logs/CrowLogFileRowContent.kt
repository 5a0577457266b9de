/*
 * Draws one row for a saved log file: a settings-style item showing the file name with a
 * ready-made date label as subtitle, then a share icon button at the end. The caller supplies both
 * callbacks already bound to this file, so a tap on the item runs onOpen and a tap on the icon
 * runs onShare, and the row holds no state of its own.
 */
package com.github.kr328.clash.design.compose.screen.logs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.outlined.IosShare
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.design.compose.component.CrowSettingsItem
import com.github.kr328.clash.design.compose.component.CrowSettingsTrailing
import com.github.kr328.clash.design.model.LogFile

/**
 * Holds the row's inputs so it can be drawn later through invoke; the date label arrives already
 * formatted and is shown as given.
 */
internal class CrowLogFileRowContent(
    private val file: LogFile,
    private val onOpen: () -> Unit,
    private val dateLabel: String,
    private val onShare: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the item all width the share button leaves, so the button stays at
            // the right edge however long the file name is.
            CrowSettingsItem(
                icon = Icons.Filled.History,
                title = file.fileName,
                onClick = onOpen,
                modifier = Modifier.weight(1f),
                subtitle = dateLabel,
                trailing = CrowSettingsTrailing.Chevron,
                false,
            )
            // The share button takes only its own size after the weighted item.
            IconButton(
                onClick = onShare,
                content = { Icon(Icons.Outlined.IosShare, contentDescription = null) },
            )
        }
    }
}
