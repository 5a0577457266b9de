/*
 * Holds the main screen's two prebuilt composable lambdas for the support section: the start-chat
 * text body and the website text body, each under its own fixed key.
 */
package com.github.kr328.clash.design.compose.screen.main;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$CrowMainScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-557844283, ComposableSingletons$CrowMainScreenKt$lambda_1$1.SUPPORT_START_CHAT, false);
    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(-1797327682, ComposableSingletons$CrowMainScreenKt$lambda_1$1.SUPPORT_WEBSITE, false);
}
