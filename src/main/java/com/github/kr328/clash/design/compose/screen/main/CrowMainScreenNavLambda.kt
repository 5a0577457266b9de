/*
 * Turns a stored integer into a navigation target and hands it to one callback when invoked. This
 * lets a single Function0 type back every tab button and every settings entry.
 */
package com.github.kr328.clash.design.compose.screen.main

import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute

/**
 * 主界面导航的合成 lambda: 按 `$dirty` 选出底部导航标签页 (0–4) 或设置子页路由 (5 及以上),
 * 交给回调.
 */
class CrowMainScreenNavLambda(
    private val `$onSelectTab`: (Any) -> Unit,
    private val `$dirty`: Int,
) : Function0<Unit> {

    /**
     * The callback takes Any, so it receives CrowMainTab values for 0–4 and CrowSettingsRoute
     * values from 5 upward, and must tell the two apart itself.
     */
    override fun invoke() {
        // For example, 3 sends CrowMainTab.Support and 5 sends CrowSettingsRoute.Account. The
        // values 7, 8 and 9, and anything outside 0–9 such as -1 or 12, all yield
        // CrowSettingsRoute.Hub.
        when (`$dirty`) {
            0 -> {
                val tab = CrowMainTab.Home
                `$onSelectTab`(tab)
            }
            1 -> {
                val tab = CrowMainTab.Notice
                `$onSelectTab`(tab)
            }
            2 -> {
                val tab = CrowMainTab.Plan
                `$onSelectTab`(tab)
            }
            3 -> {
                val tab = CrowMainTab.Support
                `$onSelectTab`(tab)
            }
            4 -> {
                val tab = CrowMainTab.Settings
                `$onSelectTab`(tab)
            }
            5 -> {
                val to = CrowSettingsRoute.Account
                `$onSelectTab`(to)
            }
            6 -> {
                val to = CrowSettingsRoute.About
                `$onSelectTab`(to)
            }
            7 -> {
                val to = CrowSettingsRoute.Hub
                `$onSelectTab`(to)
            }
            8 -> {
                val to = CrowSettingsRoute.Hub
                `$onSelectTab`(to)
            }
            9 -> {
                val to = CrowSettingsRoute.Hub
                `$onSelectTab`(to)
            }
            else -> {
                val to = CrowSettingsRoute.Hub
                `$onSelectTab`(to)
            }
        }
    }
}
