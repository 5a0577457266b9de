/*
 * Captures every argument of a CrowAuthField call, including the value, change callback, keyboard
 * options, visual transformation and trailing icon lambda, and replays that call whenever it is
 * invoked with a composer. The Int passed to invoke is ignored; only the stored changed and
 * defaults values reach CrowAuthField.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import com.google.android.gms.internal.mlkit_vision_common.zzbr.CrowAuthField

class CrowAuthFieldLambda(
    val label: String,
    val value: String,
    val onValueChange: (String) -> Unit,
    val placeholder: String,
    val modifier: Modifier,
    val enabled: Boolean,
    val supportingText: String,
    val keyboardOptions: KeyboardOptions,
    val visualTransformation: VisualTransformation,
    val trailingIcon: @Composable () -> Unit,
    val isError: Boolean,
    val changed: Int,
    val defaults: Int,
) {
    @Composable
    operator fun invoke() {
        // Arguments keep CrowAuthField's order.
        CrowAuthField(
            label,
            value,
            onValueChange,
            placeholder,
            modifier,
            enabled,
            supportingText,
            keyboardOptions,
            visualTransformation,
            trailingIcon,
            isError,
        )
    }
}
