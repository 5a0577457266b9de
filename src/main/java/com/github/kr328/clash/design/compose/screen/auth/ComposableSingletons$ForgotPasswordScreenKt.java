/*
 * Holds the forgot-password screen's two prebuilt composable lambdas, each wrapping a shared body
 * instance: one shows the reset-password text, the other the back-to-login link.
 */
package com.github.kr328.clash.design.compose.screen.auth;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$ForgotPasswordScreenKt {

    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(745898267, ComposableSingletons$LoginScreenKt$lambda_1$1.RESET_PASSWORD, false);

    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(1491027346, ComposableSingletons$LoginScreenKt$lambda_1$1.BACK_TO_LOGIN, false);
}
