/*
 * Captures every argument of a CrowAuthField call, including the value, change callback, keyboard
 * options, visual transformation and trailing icon lambda, and replays that call whenever it is
 * invoked with a composer. The Int passed to invoke is ignored; only the stored changed and
 * defaults values reach CrowAuthField.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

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
    val trailingIcon: ComposableLambdaImpl,
    val isError: Boolean,
    val changed: Int,
    val defaults: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        arg1: Int,
    ) {
        // Arguments keep CrowAuthField's order, with the composer placed after isError; changed
        // gains its lowest bit through updateChangedFlags, and defaults passes through as is.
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
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 0x1),
            defaults,
        )
    }
}
