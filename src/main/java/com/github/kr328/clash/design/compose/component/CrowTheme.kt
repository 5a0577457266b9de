/*
 * The theme's colour roles under one name, for the components that read them as CrowTheme.x().
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.github.kr328.clash.design.compose.theme.crowDialogSurface as themeDialogSurface
import com.github.kr328.clash.design.compose.theme.crowOnSurfaceText as themeOnSurfaceText
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor as themeSubtitleColor

object CrowTheme {
    @Composable
    fun crowDialogSurface(): Color = themeDialogSurface()

    @Composable
    fun crowOnSurfaceText(): Color = themeOnSurfaceText()

    @Composable
    fun crowSubtitleColor(): Color = themeSubtitleColor()
}
