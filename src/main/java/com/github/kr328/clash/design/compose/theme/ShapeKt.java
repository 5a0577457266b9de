/*
 * Fixed corner shapes: a five-step Shapes set for the theme, plus separate button and card shapes
 * outside that set.
 */
package com.github.kr328.clash.design.compose.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.Shapes;

public abstract class ShapeKt {
    /**
     * Radii rise 8, 12, 16, 20 and 28, in the Material 3 slot order from extra small to extra
     * large.
     */
    public static final Shapes CrowShapes = new Shapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(28));
    /**
     * Button and card radii, 14 and 18, fall between theme steps and are set apart from
     * CrowShapes.
     */
    public static final RoundedCornerShape CrowButtonShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(14);
    public static final RoundedCornerShape CrowCardShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(18);
}
