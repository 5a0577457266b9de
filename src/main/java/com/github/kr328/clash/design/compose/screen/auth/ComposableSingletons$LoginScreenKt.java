/*
 * Holds the login screen's two prebuilt composable lambdas, each pairing a fixed key with a shared
 * body: the forgot-password link and the sign-up link.
 */
package com.github.kr328.clash.design.compose.screen.auth;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$LoginScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-1450326104, ComposableSingletons$LoginScreenKt$lambda_1$1.FORGOT_PASSWORD, false);
    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(-1012346958, ComposableSingletons$LoginScreenKt$lambda_1$1.SIGN_UP, false);
}
