/*
 * Fixed corner shapes: a five-step Shapes set for the theme, plus separate button and card shapes
 * outside that set.
 */
package com.github.kr328.clash.design.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/**
 * Radii rise 8, 12, 16, 20 and 28, in the Material 3 slot order from extra small to extra
 * large.
 */
val CrowShapes = Shapes(RoundedCornerShape(8.dp), RoundedCornerShape(12.dp), RoundedCornerShape(16.dp), RoundedCornerShape(20.dp), RoundedCornerShape(28.dp))

/**
 * Button and card radii, 14 and 18, fall between theme steps and are set apart from
 * CrowShapes.
 */
val CrowButtonShape = RoundedCornerShape(14.dp)
val CrowCardShape = RoundedCornerShape(18.dp)
