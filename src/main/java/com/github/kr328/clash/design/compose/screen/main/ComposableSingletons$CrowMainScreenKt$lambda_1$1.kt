/*
 * Provides four text bodies for the main screen's support and plan sections, chosen by an integer
 * id set at construction: start-chat, website, reset-traffic and buy. Each body looks up a string
 * resource and draws it with Material3 Text. The four instances are built once when the class
 * loads and are shared by the screen holders.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.crowvpn.app.R

/**
 * Any id other than 0, 1 or 2, including values outside 0 to 3, runs the default branch, which
 * draws the buy text.
 */
class `ComposableSingletons$CrowMainScreenKt$lambda_1$1`(
    // Selects which of the shared lambda bodies this instance runs.
    @JvmField val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> Text(stringResource(R.string.crow_support_start_chat))
            1 -> Text(stringResource(R.string.crow_support_website))
            // Unlike the other branches, this one gives explicit styling: 12 sp text in
            // the theme's onSurface color, on one line.
            // The color scheme is read from the composition local each time this runs, so
            // a change of theme is picked up on the next draw.
            2 -> Text(
                stringResource(R.string.crow_plan_reset_traffic),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 12.sp,
                maxLines = 1,
            )
            // Handles PLAN_BUY, along with any id outside 0 to 2.
            else -> Text(stringResource(R.string.crow_plan_buy))
        }
    }

    companion object {
        @JvmField
        val SUPPORT_START_CHAT = `ComposableSingletons$CrowMainScreenKt$lambda_1$1`(0)
        @JvmField
        val SUPPORT_WEBSITE = `ComposableSingletons$CrowMainScreenKt$lambda_1$1`(1)
        @JvmField
        val PLAN_RESET_TRAFFIC = `ComposableSingletons$CrowMainScreenKt$lambda_1$1`(2)
        @JvmField
        val PLAN_BUY = `ComposableSingletons$CrowMainScreenKt$lambda_1$1`(3)
    }
}
