/*
 * Builds the app's Material 3 theme from two fixed colour schemes, one light and one dark,
 * combined with the shared shapes and typography. CrowVpnTheme picks one scheme from its darkTheme
 * flag, which by default follows the system night mode in the current configuration.
 */
package com.github.kr328.clash.design.compose.theme

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Any colour role not passed here keeps lightColorScheme's default, and the same holds for the
 * dark scheme below.
 */
private val LightColors = lightColorScheme(
    primary = BrandPrimary,
    onPrimary = Color.White,
    primaryContainer = BrandPrimaryLight,
    onPrimaryContainer = BrandPrimary,
    secondary = AccentBlue,
    onSecondary = Color.White,
    tertiary = SupportOrange,
    background = Color(0xFFF7F9FC),
    surface = Color.White,
    onSurface = Color(0xFF1C1B1F),
    surfaceVariant = Color(0xFFF0F2F5),
    onSurfaceVariant = Color(0xFF6B7280),
    error = ErrorRed,
    outlineVariant = Color(0xFFE5E7EB),
)

private val DarkColors = darkColorScheme(
    primary = BrandPrimaryDark,
    onPrimary = Color.White,
    primaryContainer = Color(0xFF5C1A28),
    onPrimaryContainer = Color(0xFFFFD9DE),
    secondary = AccentBlue,
    onSecondary = Color.White,
    tertiary = SupportOrange,
    background = Color(0xFF0F1114),
    surface = Color(0xFF1A1D21),
    onSurface = Color(0xFFE6E1E5),
    surfaceVariant = Color(0xFF2A2E34),
    onSurfaceVariant = Color(0xFF9CA3AF),
    error = ErrorRed,
    outlineVariant = Color(0xFF3A3F47),
)

/**
 * The default masks uiMode with UI_MODE_NIGHT_MASK because uiMode also carries other flags. After
 * masking, only the night bits are compared with UI_MODE_NIGHT_YES.
 */
@Composable
fun CrowVpnTheme(
    darkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        shapes = CrowShapes,
        typography = CrowVpnTypography,
        content = content,
    )
}
