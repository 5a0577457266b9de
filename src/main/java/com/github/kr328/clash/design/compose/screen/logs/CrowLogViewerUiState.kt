/*
 * State of the log viewer: the lines shown, whether they are still streaming in, and the title
 * (blank shows the default logs title).
 */
package com.github.kr328.clash.design.compose.screen.logs

import androidx.compose.ui.graphics.Color

data class CrowLogViewerUiState(
    val lines: List<Line>,
    val streaming: Boolean,
    val title: String,
) {
    /** One log line: its time, its text and the colour of its level. */
    data class Line(val timestamp: String, val message: String, val color: Color)
}
