/*
 * Holder of the password-reset screen: the form on the sign-in background, under a loading
 * overlay while a request runs.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.github.kr328.clash.design.compose.screen.auth.ForgotPasswordScreenContent
import com.github.kr328.clash.design.compose.screen.auth.ForgotPasswordUiState

/**
 * Shows the password-reset form and its loading overlay side by side in the caller's layout. The
 * two password-visibility flags live here under remember, so they survive recomposition but reset
 * when the screen leaves composition. Every input and action callback passes through to
 * ForgotPasswordScreenContent, whose returned lambda runs inside zzbr.CrowAuthBackground.
 */
object zzhv {
    @JvmStatic
    @Composable
    fun ForgotPasswordScreen(
        uiState: ForgotPasswordUiState,
        onEmailChange: (String) -> Unit,
        onCodeChange: (String) -> Unit,
        onPasswordChange: (String) -> Unit,
        onConfirmPasswordChange: (String) -> Unit,
        onSendCode: () -> Unit,
        onReset: () -> Unit,
        onBackToLogin: () -> Unit,
    ) {
        // Both fields start hidden; the flags go to the content as MutableState objects, so the
        // content can read them and change them.
        val passwordVisible = remember { mutableStateOf(false) }
        val confirmVisible = remember { mutableStateOf(false) }
        zzbr.CrowAuthBackground(Modifier) {
            ForgotPasswordScreenContent(
                uiState, onEmailChange, onSendCode, onCodeChange, onPasswordChange,
                onConfirmPasswordChange, onReset, onBackToLogin, passwordVisible, confirmVisible,
            )()
        }
        // The loading flag and the message come straight from uiState, so only the caller's state
        // decides when the overlay appears.
        zzhj.CrowLoadingOverlay(uiState.loading, uiState.loadingMessage, Modifier)
    }
}
