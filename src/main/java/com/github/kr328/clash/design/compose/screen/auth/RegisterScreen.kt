/*
 * The sign-up screen: the form on the sign-in background, under a loading overlay while a
 * request runs.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.mlkit_vision_common.zzbr
import com.google.android.gms.internal.mlkit_vision_common.zzhj

@Composable
fun RegisterScreen(
    uiState: RegisterUiState,
    onInviteCodeChange: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onBack: () -> Unit,
    onRegister: () -> Unit,
    onSendCode: () -> Unit,
) {
    // There are two separate flags, so the password and confirm fields toggle visibility
    // independently. Both use remember, so they reset when the activity is recreated.
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmVisible = remember { mutableStateOf(false) }
    zzbr.CrowAuthBackground(Modifier) {
        // Builds the content composable from the callbacks and both visibility flags, then invokes
        // it immediately with ().
        RegisterScreenContent(
            onBack, uiState, onInviteCodeChange, onEmailChange, onPasswordChange,
            onConfirmPasswordChange, onRegister, onCodeChange, onSendCode, passwordVisible, confirmVisible,
        )()
    }
    // Always called, with the loading flag and message. Whether the overlay shows is decided from
    // uiState.loading inside the call.
    zzhj.CrowLoadingOverlay(uiState.loading, uiState.loadingMessage, Modifier)
}
