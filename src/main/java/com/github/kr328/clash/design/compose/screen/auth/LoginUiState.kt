/*
 * Immutable snapshot of a login form: email and password with nullable errors, a remember-email
 * flag, and loading state.
 */
package com.github.kr328.clash.design.compose.screen.auth

import com.github.kr328.clash.design.compose.component.CrowLoginProgressStep

/**
 * progressStep is nullable and held apart from the loading and bootstrapping flags.
 */
data class LoginUiState(
    val email: String,
    val password: String,
    val rememberEmail: Boolean,
    val emailError: String? = null,
    val passwordError: String? = null,
    val loading: Boolean = false,
    val progressStep: CrowLoginProgressStep? = null,
    val bootstrapping: Boolean = false,
)
