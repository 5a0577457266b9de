/*
 * Holder of the bottom navigation icon. The tabs' SVG art is not in the app, so each icon is a
 * plain tinted ring of the given size.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.design.compose.component.CrowNavIconAsset

object zzhm {
    @JvmStatic
    @JvmName("CrowNavIcon_N8B1yIo")
    @Composable
    fun CrowNavIcon(asset: CrowNavIconAsset, color: Color, modifier: Modifier, size: Dp) {
        Canvas(modifier.size(size)) {
            drawCircle(color, radius = this.size.minDimension / 3, style = Stroke(2.dp.toPx()))
        }
    }
}
