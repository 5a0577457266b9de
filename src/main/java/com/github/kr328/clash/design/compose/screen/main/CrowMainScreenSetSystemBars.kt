/*
 * Applies edge-to-edge window styling for the main screen when invoked as a side effect. It
 * reaches the hosting Activity's window through the view's context, sets both bar colors and turns
 * off decor fitting. It then takes the WindowInsetsControllerCompat that matches the
 * running SDK and uses it to set the bar icon appearance. Nothing is stored between calls, so
 * invoking again reapplies the same values.
 */
package com.github.kr328.clash.design.compose.screen.main

import android.app.Activity
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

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
        // The Long color is converted to an ARGB Int before the window takes it.
        window.navigationBarColor = Color(navigationBarColor.toULong()).toArgb()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The controller matches the running SDK.
        val insetsCtrl = WindowCompat.getInsetsController(window, view)
        // The status bar appearance is set to light whatever lightNavigationBars says, so only the
        // navigation bar follows the constructor flag.
        insetsCtrl.isAppearanceLightStatusBars = true
        insetsCtrl.isAppearanceLightNavigationBars = lightNavigationBars
    }
}
