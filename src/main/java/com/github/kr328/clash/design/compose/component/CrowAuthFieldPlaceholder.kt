/*
 * Draws a placeholder string in one of two colors when invoked as a composable lambda. Either
 * branch can jump to the end of its group instead of drawing.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposerImpl

class CrowAuthFieldPlaceholder(
    val classId: Int,
    val placeholder: String,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        arg1: Int,
    ) {
        // classId 0 draws a dimmed placeholder, any other value draws the text in the error color.
        when (classId) {
            0 -> {
                // Skips only when arg1's low two bits equal 0x2 and the composer is skipping. For
                // example, arg1 6 gives 6 and 3 = 2, so it may skip, while arg1 7 gives 3 and
                // always draws.
                val skip = (arg1 and 0x3) == 0x2 && composer.skipping
                if (skip) {
                    composer.skipToGroupEnd()
                } else {
                    // The placeholder keeps the subtitle color but at 65 percent alpha.
                    Text(
                        text = placeholder,
                        color = crowSubtitleColor(composer).copy(alpha = 0.65f),
                    )
                }
            }
            else -> {
                val skip = (arg1 and 0x3) == 0x2 && composer.skipping
                if (skip) {
                    composer.skipToGroupEnd()
                } else {
                    Text(
                        text = placeholder,
                        color = (composer.consume(LocalColorScheme) as ColorScheme).error,
                    )
                }
            }
        }
    }
}
