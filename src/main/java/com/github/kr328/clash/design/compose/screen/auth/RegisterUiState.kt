/*
 * Holds what the registration screen displays: field texts, per-field error messages that are null
 * when there is no error, and send-code and loading flags.
 */
package com.github.kr328.clash.design.compose.screen.auth

data class RegisterUiState(
    val email: String,
    val code: String,
    val password: String,
    val confirmPassword: String,
    val inviteCode: String,
    val emailError: String?,
    val codeError: String?,
    val passwordError: String?,
    val confirmPasswordError: String?,
    val sendCodeLabel: String,
    val sendCodeEnabled: Boolean,
    val loading: Boolean,
    val loadingMessage: String,
)
