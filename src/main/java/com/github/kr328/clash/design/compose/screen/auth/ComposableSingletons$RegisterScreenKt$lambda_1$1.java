/*
 * Draws a back-arrow icon tinted with the current color scheme's onSurface color, and skips the
 * work when the changed bits allow it. A single shared INSTANCE serves every use.
 */
package com.github.kr328.clash.design.compose.screen.auth;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.internal.http.HttpMethod;

public final class ComposableSingletons$RegisterScreenKt$lambda_1$1 implements Function2 {
    public static final ComposableSingletons$RegisterScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$RegisterScreenKt$lambda_1$1();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        // Masks the changed bits with 3. Only a value of 2 together with a skipping composer jumps
        // to the group end, so 0, 1 or 3 always redraw the icon.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            IconKt.Icon_ww6aTOc(HttpMethod.getArrowBack(), null, ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurface, composer, 48, 4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
