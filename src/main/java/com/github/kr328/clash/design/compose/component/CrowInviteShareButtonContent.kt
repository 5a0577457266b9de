/*
 * Composable building blocks for the app's screens, written as extensions on RowScope, ColumnScope
 * or LazyItemScope so each can only be called inside a matching parent layout. Each one reads
 * plain fields from a state holder (plan detail, logs or settings) and passes clicks straight to
 * the caller's callbacks, keeping no state of its own. Text comes from string resources and colors
 * come from MaterialTheme or the theme constants, so the content follows the active theme and
 * locale.
 */
package com.github.kr328.clash.design.compose.component

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.DataUsage
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.screen.logs.CrowLogsUiState
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.BrandPrimary
import com.github.kr328.clash.design.compose.theme.crowOnSurfaceText

// Content of the invite share button: optional bitmap icon followed by a single-line label.
@Composable
fun RowScope.InviteShareButtonContent(bitmap: Bitmap?, label: String) {
    // A null bitmap shows only the label, which still keeps its 8dp start padding.
    if (bitmap != null) {
        // The icon is drawn at a fixed 24dp whatever the bitmap's pixel size, and it has no
        // content description because the label carries the meaning.
        Image(bitmap.asImageBitmap(), null, Modifier.size(24.dp))
    }
    // With maxLines 1 and Ellipsis, a long label is cut with an ellipsis and never wraps, so the
    // button stays one line tall.
    Text(
        label,
        Modifier.padding(start = 8.dp),
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

// Body of the plan detail dialog: gradient header, detail rows and the dismiss button.
@Composable
fun ColumnScope.PlanDetailContent(state: CrowPlanDetailState, onDismiss: () -> Unit) {
    Column {
        // The header fades from AccentBlue at 14% alpha at the top into the surface color, so it
        // blends into the plain rows below.
        Column(
            Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(AccentBlue.copy(alpha = 0.14f), MaterialTheme.colorScheme.surface)
                    )
                )
                .padding(horizontal = 24.dp, vertical = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Reading the property into a local once lets the null check smart-cast it for
            // painterResource and the padding check below.
            val planArtRes = state.planArtRes
            if (planArtRes != null) {
                Image(
                    painterResource(planArtRes),
                    null,
                    Modifier.size(80.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            // The 14dp top gap is added only when the art is shown; without art the title sits
            // directly at the header's top padding.
            Text(
                stringResource(R.string.crow_account_detail_title),
                Modifier.padding(top = if (planArtRes != null) 14.dp else 0.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                state.planName,
                Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The rows always appear in this order (expiry, total, used, remaining, next reset), with
        // 10dp between each.
        Column(
            Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PlanDetailRow(Icons.Filled.Event, stringResource(R.string.crow_account_expiry), state.expiryLabel)
            PlanDetailRow(Icons.Filled.Cloud, stringResource(R.string.crow_account_total_traffic), state.totalTraffic)
            PlanDetailRow(Icons.Filled.DataUsage, stringResource(R.string.crow_account_used_traffic), state.usedTraffic)
            PlanDetailRow(Icons.Filled.Speed, stringResource(R.string.crow_account_remaining_traffic), state.remainingTraffic)
            PlanDetailRow(Icons.Filled.Refresh, stringResource(R.string.crow_account_next_reset), state.nextResetLabel)
        }
        // The button only calls onDismiss; actually closing the dialog is left to the caller.
        Button(
            onClick = onDismiss,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 24.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = BrandPrimary, contentColor = Color.White),
        ) {
            // Uses the platform's own localized OK string rather than an app resource.
            Text(stringResource(android.R.string.ok))
        }
    }
}

// Padded section with a bold title above the given content.
@Composable
fun ColumnScope.SectionContent(title: String, content: @Composable () -> Unit) {
    // The 16dp padding applies on all sides, and the 12dp spacer below the title separates it from
    // the caller's content.
    Column(Modifier.padding(16.dp)) {
        Text(
            title,
            color = crowOnSurfaceText(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(12.dp))
        // The content is emitted inside this Column, so whatever it draws stacks vertically under
        // the title.
        content()
    }
}

// Header of the log history list; the action button is shown only when log files exist.
@Composable
fun LazyItemScope.LogsHistoryHeader(state: CrowLogsUiState, onClear: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take all remaining width, which pushes the clear button to the
        // row's end edge.
        Text(
            stringResource(R.string.crow_logs_history),
            Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge,
        )
        // When there are no files the button is not shown, so onClear can only be triggered while
        // there is history to clear.
        if (state.logs.isNotEmpty()) {
            IconButton(onClick = onClear) {
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        }
    }
}

// Account section of the settings screen: e-mail, expiry, traffic and the subscription row.
@Composable
fun ColumnScope.SettingsAccountContent(state: CrowSettingsUiState, onSubscribe: () -> Unit) {
    Column {
        // This row and the next two get an empty click lambda and CrowSettingsTrailing.None, so
        // they only display state values and do nothing when tapped.
        CrowSettingsItem(
            Icons.Filled.Email,
            stringResource(R.string.crow_account_email),
            {},
            null,
            state.email,
            CrowSettingsTrailing.None,
            false,
            false,
        )
        CrowSettingsItem(
            Icons.Filled.CalendarMonth,
            stringResource(R.string.crow_account_expiry),
            {},
            null,
            state.expiryLabel,
            CrowSettingsTrailing.None,
            false,
            false,
        )
        CrowSettingsItem(
            Icons.Filled.Sync,
            stringResource(R.string.crow_settings_traffic),
            {},
            null,
            state.trafficLabel,
            CrowSettingsTrailing.None,
            false,
            false,
        )
        // This is the only row in the section that receives a callback: it gets the subscription
        // URL and onSubscribe.
        CrowSettingsSubscribeRow(state.subscribeUrl, onSubscribe)
    }
}
