/*
 * Pieces of the settings pages: the titled section card, the about card with the app name and
 * version, and the privacy policy and terms rows.
 */
package com.github.kr328.clash.design.compose.screen.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.component.CrowSettingsCard
import com.github.kr328.clash.design.compose.component.CrowSettingsTrailing
import com.github.kr328.clash.design.compose.component.CrowSettingsItem

@Composable
fun CrowSettingsAboutScreenCardContent(state: CrowSettingsUiState) {
    // Centres the app name from resources above the state's version label, inside 20.dp padding.
    Column(Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text(state.versionLabel, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Emits two rows for a card: the privacy row runs onAbout and the terms row runs onLegal. Both
 * show the External arrow.
 */
@Composable
fun CrowSettingsHubLegalContent(onAbout: () -> Unit, onLegal: () -> Unit) {
    CrowSettingsItem(Icons.Filled.Lock, stringResource(R.string.crow_settings_privacy), onAbout, trailing = CrowSettingsTrailing.External)
    // The terms row has no divider, which fits its place as the last row in the card.
    CrowSettingsItem(
        Icons.AutoMirrored.Filled.List,
        stringResource(R.string.crow_settings_terms),
        onLegal,
        trailing = CrowSettingsTrailing.External,
        showDivider = false,
    )
}

/** A small title above a card holding the section's rows. */
@Composable
fun CrowSettingsSection(title: String, modifier: Modifier? = null, content: @Composable ColumnScope.() -> Unit) {
    // A null modifier falls back to the empty Modifier. The title and card are inset 16.dp from
    // both sides.
    Column((modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp)) {
        // The title gets an extra 4.dp start inset so it lines up inside the card's rounded
        // corner, with 8.dp of space above the card.
        Text(
            title,
            Modifier.padding(start = 4.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
        // The card fills the section's width, and the caller's rows run inside the card's Column.
        CrowSettingsCard(Modifier.fillMaxWidth(), content)
    }
}

