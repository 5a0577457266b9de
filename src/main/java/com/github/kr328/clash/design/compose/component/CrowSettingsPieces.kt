/*
 * Small shared pieces of the settings pages: the page header with a back arrow, the rounded card
 * the rows sit in, a settings row, the subscription row, a plan detail row, and the label of a
 * full-width action button.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.screen.settings.`ComposableSingletons$CrowSettingsScreensKt`
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.google.android.gms.internal.mlkit_vision_common.zzhr

/**
 * Draws a full-width row holding a back-arrow button that runs onBack, followed by the title in
 * bold titleLarge, both centred vertically. The 4.dp padding surrounds the whole row, button
 * included.
 */
@Composable
fun CrowSettingsPageHeader(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
    }
}

/**
 * The caller's modifier goes straight to the Card, and the card always has 16.dp rounded corners.
 * Its fill reads the current scheme's surface colour on each composition, so it follows a theme
 * change.
 */
@Composable
fun CrowSettingsCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        // The caller's lambda becomes the Column body, so rows stack vertically and can use
        // ColumnScope modifiers such as weight or align.
        Column(content = content)
    }
}

/**
 * Sets only size and weight: 16.sp is fixed and not taken from the theme typography, though as sp
 * it still scales with the user's font size.
 */
@Composable
fun SettingsActionButtonLabel(text: String) {
    Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
}

/**
 * A settings row that calls onClick; a check mark replaces the trailing mark when checked,
 * and a divider follows unless showDivider is false.
 */
@Composable
fun CrowSettingsItem(
    icon: ImageVector,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier? = null,
    subtitle: String? = null,
    trailing: CrowSettingsTrailing = CrowSettingsTrailing.Chevron,
    showDivider: Boolean = true,
    checked: Boolean = false,
) {
    // A null modifier falls back to the empty Modifier. The clickable sits on the outer Column, so
    // the divider strip below the row is part of the tap target too.
    Column((modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            zzhr.CrowSettingsIconBadge(icon)
            // weight(1f) gives the text column all width left after the badge and the trailing
            // mark, which pushes the mark to the end edge.
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(title, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
                // Both null and "" skip the subtitle line. Inside the branch subtitle is
                // smart-cast to String.
                if (!subtitle.isNullOrEmpty()) {
                    Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
            // The branches are tried in order, so checked wins over any trailing value. For
            // example, checked = true with trailing = External shows the check mark, not the
            // arrow. Any trailing value other than Chevron or External gives no mark.
            val mark = when {
                checked -> Icons.Filled.Check
                trailing == CrowSettingsTrailing.Chevron -> Icons.AutoMirrored.Filled.KeyboardArrowRight
                trailing == CrowSettingsTrailing.External -> Icons.AutoMirrored.Filled.ArrowForward
                else -> null
            }
            // With a null mark nothing is drawn, and the weighted text column takes the freed
            // width.
            if (mark != null) Icon(mark, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // The divider starts 64.dp in from the start edge and runs to the end. Passing showDivider
        // = false drops it, which the last row of a card uses.
        if (showDivider) HorizontalDivider(Modifier.padding(start = 64.dp), color = MaterialTheme.colorScheme.outlineVariant)
    }
}

/** The subscription link on one line with a copy icon; a tap copies it. */
@Composable
fun CrowSettingsSubscribeRow(url: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is inside the tap target.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the same badge call as CrowSettingsItem, so this row's leading icon matches the
        // other settings rows.
        zzhr.CrowSettingsIconBadge(Icons.Filled.Share)
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(stringResource(R.string.crow_settings_subscribe), fontWeight = FontWeight.Medium)
            // The link is limited to one line and ends in an ellipsis, so a long URL never makes
            // the row taller.
            Text(
                url,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The trailing element comes from the settings screens' shared lambda holder and takes no
        // arguments, so it does not change with url.
        `ComposableSingletons$CrowSettingsScreensKt`.lambda_2()
    }
}

/** One detail line: icon, label, and the value at the end. */
@Composable
fun PlanDetailRow(icon: ImageVector, label: String, value: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The icon is always tinted AccentBlue, whatever the theme.
        Icon(icon, contentDescription = null, tint = AccentBlue)
        // weight(1f) on the label pushes the value to the end of the row. A long label wraps
        // instead of squeezing the value.
        Text(
            label,
            Modifier.weight(1f).padding(start = 12.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(value, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
    }
}
