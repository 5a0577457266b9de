/*
 * Holder of the empty state: a centred icon above a message.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * CrowEmptyState draws a decorative icon above a centred message, both in onSurfaceVariant.
 */
object zzhh {
    @JvmStatic
    @Composable
    fun CrowEmptyState(icon: ImageVector, message: String, modifier: Modifier) {
        // spacedBy puts 12 dp between icon and text and centres the pair vertically in whatever
        // height the modifier gives the column.
        Column(
            modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon has no content description, so only the message is announced.
            Icon(icon, contentDescription = null, Modifier.size(48.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
            // TextAlign.Center also centres each line when the message wraps.
            Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        }
    }
}
