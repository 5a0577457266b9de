/*
 * Applies edge-to-edge window styling for the main screen when invoked as a side effect. It
 * reaches the hosting Activity's window through the view's context, sets both bar colors and turns
 * off decor fitting. It then picks a WindowInsetsControllerCompat implementation that matches the
 * running SDK and uses it to set the bar icon appearance. Nothing is stored between calls, so
 * invoking again reapplies the same values.
 */
package com.github.kr328.clash.design.compose.screen.main

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.compose.ui.graphics.Brush
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 主界面副作用:配置沉浸式系统栏 —— 状态栏透明、导航栏使用给定颜色、
 * 内容延伸到系统窗口之下 (`setDecorFitsSystemWindows(false)`), 状态栏固定为 light 外观,
 * 导航栏是否为 light 外观由 [lightNavigationBars] 决定.
 * 宿主 context 不是 Activity 或没有 window 时不做任何事.
 */
class CrowMainScreenSetSystemBars(
    private val view: View,
    private val navigationBarColor: Long,
    private val lightNavigationBars: Boolean,
) : Function0<Unit> {

    override fun invoke() {
        val view = view
        val context = view.context
        val activity = context as? Activity
        val window = activity?.window ?: return
        window.statusBarColor = 0
        // The Long color is converted to an ARGB Int by Brush.toArgb_8_81llA before the window
        // takes it.
        window.navigationBarColor = Brush.toArgb_8_81llA(navigationBarColor)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= 30) {
            SoftwareKeyboardControllerCompat.Impl30(view).mView = view
        }
        // The highest matching level wins. For example, SDK 33 gets Impl30, SDK 28 gets Impl26,
        // and anything below 23 falls to Impl20.
        val insetsCtrl = when {
            Build.VERSION.SDK_INT >= 35 -> WindowInsetsControllerCompat.Impl35(window)
            Build.VERSION.SDK_INT >= 30 -> WindowInsetsControllerCompat.Impl30(window)
            Build.VERSION.SDK_INT >= 26 -> WindowInsetsControllerCompat.Impl26(window)
            Build.VERSION.SDK_INT >= 23 -> WindowInsetsControllerCompat.Impl23(window)
            else -> WindowInsetsControllerCompat.Impl20(window)
        }
        // The status bar appearance is set to light whatever lightNavigationBars says, so only the
        // navigation bar follows the constructor flag.
        insetsCtrl.isAppearanceLightStatusBars = true
        insetsCtrl.isAppearanceLightNavigationBars = lightNavigationBars
    }
}
