/*
 * Brand and status colors, each built once from a long literal when the class loads and then
 * shared as constants.
 */
package com.github.kr328.clash.design.compose.theme;

import androidx.compose.ui.graphics.Brush;

public abstract class ColorKt {
    /**
     * Fields are raw long values, not color objects, so callers must use them where a packed color
     * long is expected.
     */
    public static final long BrandPrimary;
    public static final long BrandPrimaryDark;
    public static final long BrandPrimaryLight;
    public static final long AccentBlue;
    public static final long AccentBlueLight;
    public static final long ConnectedGreen;
    public static final long SupportOrange;
    public static final long ErrorRed;

    static {
        // Values are fixed at class load, and a change here affects every reader of that field.
        BrandPrimary = Brush.Color(4294852699L);
        BrandPrimaryDark = Brush.Color(4293408335L);
        BrandPrimaryLight = Brush.Color(4294961388L);
        AccentBlue = Brush.Color(4282092799L);
        AccentBlueLight = Brush.Color(4293587967L);
        ConnectedGreen = Brush.Color(4280468830L);
        // Result is not kept.
        Brush.Color(4294286859L);
        SupportOrange = Brush.Color(4294938675L);
        ErrorRed = Brush.Color(4289724448L);
    }
}
