/*
 * Holder of the app's modal overlay: a dim full-screen scrim that calls onDismiss when tapped,
 * with the content centred on it.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object zzhl {
    @JvmStatic
    @JvmName("CrowModalOverlay_942rkJo")
    @Composable
    fun CrowModalOverlay(
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier,
        horizontalPadding: Dp = 24.dp,
        content: @Composable () -> Unit,
    ) {
        Box(
            modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickable(remember { MutableInteractionSource() }, null, onClick = onDismiss),
            contentAlignment = Alignment.Center,
        ) {
            // Taps on the content itself are swallowed so they don't dismiss.
            Box(
                Modifier
                    .padding(horizontal = horizontalPadding)
                    .clickable(remember { MutableInteractionSource() }, null) {},
            ) {
                content()
            }
        }
    }
}
