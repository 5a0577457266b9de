/*
 * Holds the plan tab's two prebuilt composable lambdas and reuses the main screen's shared class
 * for the reset-traffic text and the buy text.
 */
package com.github.kr328.clash.design.compose.screen.main;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$PlanTabContentKt {

    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(240070202, ComposableSingletons$CrowMainScreenKt$lambda_1$1.PLAN_RESET_TRAFFIC, false);

    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(-2001217507, ComposableSingletons$CrowMainScreenKt$lambda_1$1.PLAN_BUY, false);
}
