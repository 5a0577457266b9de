/*
 * Renders an app-update prompt as a Material 3 card. CrowAppUpdateDialog builds a
 * CrowAppUpdateDialogSurface from its arguments and calls invoke at once, so each composition uses
 * a fresh surface object. The corner control and the outlined button both call onDismiss, and the
 * filled button calls onUpdate. The card holds no state of its own.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.AccentBlue

/** Card holding the update dialog's title, build time, release notes and actions. */
class CrowAppUpdateDialogSurface(
    private val onDismiss: () -> Unit,
    private val version: String,
    private val buildTime: String,
    private val body: String,
    private val onUpdate: () -> Unit,
) {
    /**
     * Reads the constructor fields directly, so a recomposition with new arguments shows them
     * without any remember.
     */
    @Composable
    operator fun invoke() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 12.dp),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Aligning to the column's end puts this control in the top-right corner, 4dp in from
            // the card edges.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 4.dp, end = 4.dp),
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
            // version is the format argument of the title resource, and it is shown even when
            // blank.
            Text(
                text = stringResource(R.string.crow_update_available_title, version),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 24.dp),
            )
            // If buildTime is blank or whitespace only, the whole line and its 8dp padding are
            // left out, rather than showing a label with no value.
            if (buildTime.isNotBlank()) {
                Text(
                    text = stringResource(R.string.crow_update_build_time, buildTime),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                )
            }
            // Blank notes such as "" or "  " fall back to the default body resource, so a
            // description paragraph is always shown.
            val bodyText = body.ifBlank { stringResource(R.string.crow_update_default_body) }
            Text(
                text = bodyText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            )
            // Both buttons take weight 1f and split the row evenly; the first button's 8dp end
            // padding is the gap between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 20.dp),
            ) {
                OutlinedButton(
                    onClick = onDismiss,
                    shape = RoundedCornerShape(25.dp),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                ) {
                    Text(stringResource(R.string.crow_update_later))
                }
                // Zero elevation keeps this button flat against the card, which casts its own 12dp
                // shadow.
                Button(
                    onClick = onUpdate,
                    shape = RoundedCornerShape(25.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AccentBlue),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                    modifier = Modifier.weight(1f),
                ) {
                    Text(stringResource(R.string.crow_update_now))
                }
            }
        }
    }
    }
}

/**
 * The parameter order here differs from the surface constructor, so arguments are passed by name
 * to keep each one matched.
 */
@Composable
fun CrowAppUpdateDialog(
    version: String,
    buildTime: String,
    body: String,
    onDismiss: () -> Unit,
    onUpdate: () -> Unit,
) {
    CrowAppUpdateDialogSurface(
        onDismiss = onDismiss,
        version = version,
        buildTime = buildTime,
        body = body,
        onUpdate = onUpdate,
    ).invoke()
}
