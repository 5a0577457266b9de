/*
 * Holder of the app's loading overlay: while visible, a scrim over everything with a spinner and
 * a text in a card.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.design.compose.theme.crowDialogSurface

/**
 * CrowLoadingOverlay draws nothing when hidden; when visible it covers the area the modifier gives
 * with a 40% black scrim and a centred card.
 */
object zzhj {
    @JvmStatic
    @Composable
    fun CrowLoadingOverlay(visible: Boolean, text: String, modifier: Modifier) {
        // Returning early composes nothing, so touches reach the content below.
        if (!visible) return
        // The empty clickable with no indication takes every tap on the scrim without a ripple, so
        // the content under it can't be used; remember keeps one interaction source across
        // recompositions.
        Box(
            modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f))
                .clickable(remember { MutableInteractionSource() }, null) {},
            contentAlignment = Alignment.Center,
        ) {
            // The card colour comes from crowDialogSurface rather than the default card colours.
            Card(colors = CardDefaults.cardColors(containerColor = crowDialogSurface())) {
                Row(
                    Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The spinner is indeterminate, 24 dp with a 3 dp stroke.
                    CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 3.dp)
                    // An empty text leaves the spinner alone in the card.
                    if (text.isNotEmpty()) Text(text)
                }
            }
        }
    }
}
