/*
 * Holds the register screen's two prebuilt composable lambdas: the back-arrow icon body and the
 * register-submit text body, which comes from the login screen's shared class.
 */
package com.github.kr328.clash.design.compose.screen.auth;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$RegisterScreenKt {

    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(295235632, ComposableSingletons$RegisterScreenKt$lambda_1$1.INSTANCE, false);

    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(816374087, ComposableSingletons$LoginScreenKt$lambda_1$1.REGISTER_SUBMIT, false);
}
