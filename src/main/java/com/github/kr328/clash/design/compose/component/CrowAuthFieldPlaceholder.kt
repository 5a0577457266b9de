/*
 * Draws a placeholder string in one of two colors when invoked as a composable lambda.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor

class CrowAuthFieldPlaceholder(
    val classId: Int,
    val placeholder: String,
) {
    @Composable
    operator fun invoke() {
        // classId 0 draws a dimmed placeholder, any other value draws the text in the error color.
        when (classId) {
            0 -> {
                    // The placeholder keeps the subtitle color but at 65 percent alpha.
                    Text(
                        text = placeholder,
                        color = crowSubtitleColor().copy(alpha = 0.65f),
                    )
            }
            else -> {
                    Text(
                        text = placeholder,
                        color = MaterialTheme.colorScheme.error,
                    )
            }
        }
    }
}
