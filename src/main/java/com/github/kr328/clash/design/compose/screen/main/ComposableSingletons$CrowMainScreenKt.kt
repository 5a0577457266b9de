/*
 * Holds the main screen's two prebuilt composable lambdas for the support section: the start-chat
 * text body and the website text body.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$CrowMainScreenKt` {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = { `ComposableSingletons$CrowMainScreenKt$lambda_1$1`.SUPPORT_START_CHAT() }

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = { `ComposableSingletons$CrowMainScreenKt$lambda_1$1`.SUPPORT_WEBSITE() }
}
