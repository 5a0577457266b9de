/*
 * The checkout design's theme wrapper. ComposeDesign already mounts every screen inside the app
 * theme (dark mode from UiStore), so this only hosts the content.
 */
package com.github.kr328.clash.design

import androidx.compose.runtime.Composable

@Composable
fun ClashThemeRoot(content: @Composable () -> Unit) {
    content()
}
