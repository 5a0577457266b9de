/*
 * Brand and status colors shared as constants, the main gradient, and the colour roles the dialogs
 * and texts take from the current theme.
 */
package com.github.kr328.clash.design.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val BrandPrimary = Color(0xFFFE405B)
val BrandPrimaryDark = Color(0xFFE8364F)
val BrandPrimaryLight = Color(0xFFFFE8EC)
val AccentBlue = Color(0xFF3B8CFF)
val AccentBlueLight = Color(0xFFEAF3FF)
val ConnectedGreen = Color(0xFF22C55E)
val SupportOrange = Color(0xFFFF9033)
val ErrorRed = Color(0xFFB00020)

object CrowVpnTokens {
    /** From the primary container at the top to the background. */
    @Composable
    fun crowMainGradientBrush(): Brush = Brush.verticalGradient(
        listOf(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.background),
    )
}

@Composable
fun crowDialogSurface(): Color = MaterialTheme.colorScheme.surface

@Composable
fun crowOnSurfaceText(): Color = MaterialTheme.colorScheme.onSurface

@Composable
fun crowSubtitleColor(): Color = MaterialTheme.colorScheme.onSurfaceVariant

@Composable
fun crowDividerColor(): Color = MaterialTheme.colorScheme.outlineVariant
