/*
 * Holder of the settings screens' shell: a top bar with back, the title and a reset action, over
 * the screen's preference rows (a View list) shown in a scrolling card.
 */
package com.google.android.gms.internal.mlkit_vision_common

import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.component.CrowSettingsCard

/**
 * CrowClashSettingsShell stacks the top bar over the card and keeps both inside the system bars.
 */
object zzhf {
    /**
     * JvmStatic lets Java code call it as a static method.
     */
    @JvmStatic
    @Composable
    fun CrowClashSettingsShell(title: String, onBack: () -> Unit, preferenceRoot: LinearLayout, onReset: () -> Unit) {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).systemBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) {
                    // The back icon has no content description, while the reset icon is labelled
                    // from R.string.reset.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                // weight 1f gives the title all the width the two buttons leave, which pushes
                // reset to the end.
                Text(
                    title,
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                )
                // onReset runs directly on tap; no confirmation is asked here.
                IconButton(onClick = onReset) {
                    Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.reset))
                }
            }
            // The card is inset by 16 dp on every side.
            CrowSettingsCard(Modifier.fillMaxWidth().padding(16.dp)) {
                // factory wraps preferenceRoot in a new ScrollView so a long preference list
                // scrolls inside the card; preferenceRoot must have no parent at that point, since
                // addView throws for a view that already has one.
                AndroidView(factory = { ScrollView(it).apply { addView(preferenceRoot) } })
            }
        }
    }
}
