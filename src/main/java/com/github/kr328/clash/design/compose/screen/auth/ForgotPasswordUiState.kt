/*
 * Immutable snapshot of a password-reset form, with a nullable error message beside each of its
 * four text inputs.
 */
package com.github.kr328.clash.design.compose.screen.auth

/**
 * Updates go through copy, and snapshots compare by value.
 */
data class ForgotPasswordUiState(
    val email: String,
    val code: String,
    val password: String,
    val confirmPassword: String,
    val codeSent: Boolean,
    val emailError: String?,
    val codeError: String?,
    val passwordError: String?,
    val confirmPasswordError: String?,
    val sendCodeLabel: String,
    val sendCodeEnabled: Boolean,
    val loading: Boolean,
    val loadingMessage: String,
)
