/*
 * Holds the plan tab's two prebuilt composable lambdas and reuses the main screen's shared class
 * for the reset-traffic text and the buy text.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

object `ComposableSingletons$PlanTabContentKt` {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = { `ComposableSingletons$CrowMainScreenKt$lambda_1$1`.PLAN_RESET_TRAFFIC(this, currentComposer, 0) }

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = { `ComposableSingletons$CrowMainScreenKt$lambda_1$1`.PLAN_BUY(this, currentComposer, 0) }
}
