/*
 * Holder of the theme colours the dialogs take: the dialog surface and the divider.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.github.kr328.clash.design.compose.theme.crowDialogSurface as themeDialogSurface
import com.github.kr328.clash.design.compose.theme.crowDividerColor as themeDividerColor

object zzih {
    @JvmStatic
    @Composable
    fun crowDialogSurface(): Color = themeDialogSurface()

    @JvmStatic
    @Composable
    fun crowDividerColor(): Color = themeDividerColor()
}
