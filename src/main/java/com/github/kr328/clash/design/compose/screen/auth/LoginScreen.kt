/*
 * The sign-in screen: the form on the sign-in background, the progress dialog while a sign-in
 * runs with a known step, and the splash while the screen is bootstrapping.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.crowvpn.app.R
import com.google.android.gms.internal.mlkit_vision_common.zzbp
import com.google.android.gms.internal.mlkit_vision_common.zzbr
import com.google.android.gms.internal.mlkit_vision_common.zzhk

@Composable
fun LoginScreen(
    state: LoginUiState,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onRememberEmailChange: (Boolean) -> Unit,
    onLoginClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onRegisterClick: () -> Unit,
) {
    // Kept across recompositions, but since it uses remember rather than rememberSaveable, it
    // resets to hidden when the activity is recreated. It is handed down so the content can read
    // and toggle it.
    val passwordVisible = remember { mutableStateOf(false) }
    zzbr.CrowAuthBackground(Modifier) {
        // LoginScreenContent returns a composable, and the trailing () invokes it at once inside
        // the background.
        LoginScreenContent(
            state, onEmailChange, onPasswordChange, onLoginClick, passwordVisible,
            onRememberEmailChange, onForgotPasswordClick, onRegisterClick,
        )()
    }
    // Copied into a local so the null check below lets step be passed as non-null.
    val step = state.progressStep
    // The dialog needs both conditions. A sign-in that is loading with no step shows no dialog.
    if (state.loading && step != null) {
        // The step is passed along with the three labels, listed as endpoints, login,
        // subscription.
        zzhk.CrowLoginProgressDialog(
            stringResource(R.string.auth_progress_title),
            step,
            listOf(
                stringResource(R.string.auth_progress_endpoints),
                stringResource(R.string.auth_progress_login),
                stringResource(R.string.auth_progress_subscription),
            ),
        )
    }
    // Checked on its own, apart from loading, and emitted after the form and the dialog.
    if (state.bootstrapping) {
        zzbp.CrowAppSplashScreen(Modifier)
    }
}
