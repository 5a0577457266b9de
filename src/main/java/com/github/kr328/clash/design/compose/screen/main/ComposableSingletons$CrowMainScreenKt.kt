/*
 * Holds the main screen's two prebuilt composable lambdas for the support section: the start-chat
 * text body and the website text body; and the Material3 Text calls the shared Java bodies make,
 * under names Java can call.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.TextUnit

object `ComposableSingletons$CrowMainScreenKt` {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = { `ComposableSingletons$CrowMainScreenKt$lambda_1$1`.SUPPORT_START_CHAT(this, currentComposer, 0) }

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = { `ComposableSingletons$CrowMainScreenKt$lambda_1$1`.SUPPORT_WEBSITE(this, currentComposer, 0) }

    @JvmStatic
    @Composable
    fun Text(text: String) = androidx.compose.material3.Text(text)

    // The color scheme is read from the composition local each time this runs, so
    // a change of theme is picked up on the next draw.
    @JvmStatic
    @JvmName("TextOnSurface")
    @Composable
    fun TextOnSurface(text: String, fontSize: TextUnit, maxLines: Int) =
        androidx.compose.material3.Text(text, color = MaterialTheme.colorScheme.onSurface, fontSize = fontSize, maxLines = maxLines)
}
