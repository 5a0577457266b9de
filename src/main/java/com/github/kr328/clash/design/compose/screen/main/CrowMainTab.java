/*
 * Enumerates the five main-screen tabs; ordinals follow declaration order.
 */
package com.github.kr328.clash.design.compose.screen.main;

public enum CrowMainTab {
    Home,
    Notice,
    Plan,
    Support,
    Settings
}
