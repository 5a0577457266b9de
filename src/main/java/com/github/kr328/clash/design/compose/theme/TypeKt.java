/*
 * Builds the app's text styles once at class load and packs them into a single Typography. Each
 * style is a font size and line height in sp, plus a weight for headings, titles and labels; body
 * styles set no weight. Typography slots not passed here keep the library's defaults.
 */
package com.github.kr328.clash.design.compose.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class TypeKt {
    public static final Typography CrowVpnTypography;

    static {
        // Sizes are in sp, so text scales with the user's font size setting; each line height sits
        // 6 to 8 sp above its font size, such as 28 over 36.
        long displayLarge$default$fontSize = TextUnitKt.getSp(28);
        long displayLarge$default$lineHeight = TextUnitKt.getSp(36);
        TextStyle displayLarge = new TextStyle(0L, displayLarge$default$fontSize, FontWeight.Bold, 0L, 0, displayLarge$default$lineHeight, 16646137);
        long headlineLarge$default$fontSize = TextUnitKt.getSp(22);
        long headlineLarge$default$lineHeight = TextUnitKt.getSp(28);
        TextStyle headlineLarge = new TextStyle(0L, headlineLarge$default$fontSize, FontWeight.Bold, 0L, 0, headlineLarge$default$lineHeight, 16646137);
        long titleLarge$default$fontSize = TextUnitKt.getSp(20);
        long titleLarge$default$lineHeight = TextUnitKt.getSp(26);
        TextStyle titleLarge = new TextStyle(0L, titleLarge$default$fontSize, FontWeight.SemiBold, 0L, 0, titleLarge$default$lineHeight, 16646137);
        long titleMedium$default$fontSize = TextUnitKt.getSp(16);
        long titleMedium$default$lineHeight = TextUnitKt.getSp(22);
        // Same 16 sp size as bodyLarge below, but with a tighter 22 sp line height and SemiBold
        // weight, so titles read denser than body text.
        TextStyle titleMedium = new TextStyle(0L, titleMedium$default$fontSize, FontWeight.SemiBold, 0L, 0, titleMedium$default$lineHeight, 16646137);
        long bodyLarge$default$fontSize = TextUnitKt.getSp(16);
        long bodyLarge$default$lineHeight = TextUnitKt.getSp(24);
        // A null weight leaves this style at the default weight, unlike the Bold, SemiBold and
        // Medium styles.
        TextStyle bodyLarge = new TextStyle(0L, bodyLarge$default$fontSize, null, 0L, 0, bodyLarge$default$lineHeight, 16646141);
        long bodySmall$default$fontSize = TextUnitKt.getSp(14);
        long bodySmall$default$lineHeight = TextUnitKt.getSp(20);
        TextStyle bodySmall = new TextStyle(0L, bodySmall$default$fontSize, null, 0L, 0, bodySmall$default$lineHeight, 16646141);
        long labelLarge$default$fontSize = TextUnitKt.getSp(14);
        long labelLarge$default$lineHeight = TextUnitKt.getSp(20);
        TextStyle labelLarge = new TextStyle(0L, labelLarge$default$fontSize, FontWeight.Medium, 0L, 0, labelLarge$default$lineHeight, 16646137);
        // Seven styles are passed, and their order decides which slot each one fills.
        CrowVpnTypography = new Typography(displayLarge, headlineLarge, titleLarge, titleMedium, bodyLarge, bodySmall, labelLarge, 26919);
    }
}
