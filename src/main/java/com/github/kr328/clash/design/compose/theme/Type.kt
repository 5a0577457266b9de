/*
 * The app's text styles packed into a single Typography. Each style is a font size and line
 * height in sp, plus a weight for headings, titles and labels; body styles set no weight.
 * Typography slots not passed here keep the library's defaults.
 */
package com.github.kr328.clash.design.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Sizes are in sp, so text scales with the user's font size setting; each line height sits
// 6 to 8 sp above its font size, such as 28 over 36.
val CrowVpnTypography = Typography(
    headlineLarge = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 36.sp),
    headlineMedium = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp),
    titleLarge = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 26.sp),
    // Same 16 sp size as bodyLarge below, but with a tighter 22 sp line height and SemiBold
    // weight, so titles read denser than body text.
    titleMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp),
    // A null weight leaves this style at the default weight, unlike the Bold, SemiBold and
    // Medium styles.
    bodyLarge = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    bodyMedium = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp),
)
