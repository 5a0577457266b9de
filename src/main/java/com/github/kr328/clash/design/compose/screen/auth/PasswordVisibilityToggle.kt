/*
 * Draws the password field's eye icon, which shows or hides the password by flipping a
 * caller-owned MutableState<Boolean>. The kind value decides whether the icon is wrapped in a
 * clickable IconButton or drawn as a static icon that cannot change the state.
 */
package com.github.kr328.clash.design.compose.screen.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(
    private val passwordVisible: MutableState<Boolean>,
    private val kind: Int = 0,
) {
    @Composable
    operator fun invoke() {
        // Kinds 0, 2, 4 and 7, and any value outside 0..8, give a button that toggles; kinds 1, 3,
        // 5, 6 and 8 give a bare icon with no click handling.
        when (kind) {
            0 -> IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                PasswordIcon()
            }
            1 -> PasswordIcon()
            2 -> IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                PasswordIcon()
            }
            3 -> PasswordIcon()
            4 -> IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                PasswordIcon()
            }
            5 -> PasswordIcon()
            6 -> PasswordIcon()
            7 -> IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                PasswordIcon()
            }
            8 -> PasswordIcon()
            else -> IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                PasswordIcon()
            }
        }
    }

    @Composable
    private fun PasswordIcon() {
        // Reading passwordVisible.value here makes the icon recompose when the state flips. A
        // visible password shows VisibilityOff and a hidden one shows Visibility, so the icon
        // shows the result of the next tap.
        Icon(
            if (passwordVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
