/*
 * The sign-in screens' small fixed contents, built once and shared: the link and label texts of
 * their buttons and the register screen's back arrow. Each body looks up a string resource and
 * draws it.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.crowvpn.app.R
import com.google.android.gms.internal.mlkit_vision_common.zzbr

/**
 * Holds the login screen's two prebuilt composable lambdas: the forgot-password link and the
 * sign-up link.
 */
internal object ComposableSingletonsLoginScreen {
    val lambda_1: @Composable RowScope.() -> Unit = {
        zzbr.CrowAuthLinkText(stringResource(R.string.auth_forgot_password), null)
    }
    val lambda_2: @Composable RowScope.() -> Unit = {
        zzbr.CrowAuthLinkText(stringResource(R.string.auth_sign_up), null)
    }
}

/**
 * Holds the forgot-password screen's two prebuilt composable lambdas: one shows the reset-password
 * text, the other the back-to-login link.
 */
internal object ComposableSingletonsForgotPasswordScreen {
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.auth_reset_password))
    }
    val lambda_2: @Composable RowScope.() -> Unit = {
        zzbr.CrowAuthLinkText(stringResource(R.string.auth_back_to_login), null)
    }
}

/**
 * Holds the register screen's two prebuilt composable lambdas: the back-arrow icon body and the
 * register-submit text body.
 */
internal object ComposableSingletonsRegisterScreen {
    // Draws a back-arrow icon tinted with the current color scheme's onSurface color.
    val lambda_1: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = MaterialTheme.colorScheme.onSurface)
    }
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.auth_register_submit))
    }
}
