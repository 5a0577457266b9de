/*
 * Fills the whole available space with the main gradient brush and stacks the caller's content
 * from the top-left corner inside it.
 */
package com.github.kr328.clash.design.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun CrowMainGradientBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(CrowVpnTokens.crowMainGradientBrush()),
        contentAlignment = Alignment.TopStart,
    ) {
        // Sets the default text and icon colour to the theme's onSurface so content drawn on the
        // gradient does not inherit a colour from an enclosing surface.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
            content()
        }
    }
}
