/*
 * Holder of the sign-in screens' widgets: the background, the logo header, the labelled text
 * field and the three text styles (primary, secondary and link).
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.design.compose.component.CrowAuthFieldPlaceholder
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.BrandPrimary
import com.github.kr328.clash.design.compose.theme.CrowButtonShape
import com.github.kr328.clash.design.compose.theme.CrowVpnTokens
import com.github.kr328.clash.design.compose.theme.crowOnSurfaceText
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor

/**
 * Every member is JvmStatic, so Java callers reach them as static methods of zzbr.
 */
object zzbr {
    /** The sign-in screens' full-screen gradient behind [content]. */
    @JvmStatic
    @Composable
    fun CrowAuthBackground(modifier: Modifier, content: @Composable () -> Unit) {
        // The gradient brush comes from CrowVpnTokens; content sits on top of it, at the Box's
        // default top-start unless it aligns itself.
        Box(modifier.fillMaxSize().background(CrowVpnTokens.crowMainGradientBrush())) {
            content()
        }
    }

    /** A round brand mark (the logo art is not in the app) over the title and the subtitle. */
    @JvmStatic
    @Composable
    fun CrowAuthLogoHeader(title: String, subtitle: String, modifier: Modifier = Modifier) {
        // The header takes the full width, starts 24 dp down and centres each child horizontally.
        Column(modifier.fillMaxWidth().padding(top = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The mark is only a 72 dp circle filled with BrandPrimary; no image is drawn.
            Box(Modifier.size(72.dp).background(BrandPrimary, CircleShape))
            // 16 dp separate the mark from the title, and 6 dp separate the title from the
            // subtitle.
            Spacer(Modifier.height(16.dp))
            Text(title, style = MaterialTheme.typography.headlineMedium, color = crowOnSurfaceText())
            Spacer(Modifier.height(6.dp))
            Text(subtitle, style = MaterialTheme.typography.bodyMedium, color = crowSubtitleColor())
        }
    }

    /**
     * A labelled single-line field; [error] marks it and [supportingText] is shown under it.
     */
    @JvmStatic
    @Composable
    fun CrowAuthField(
        label: String,
        value: String,
        onValueChange: (String) -> Unit,
        placeholder: String,
        modifier: Modifier = Modifier,
        error: Boolean = false,
        supportingText: String? = null,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        trailingIcon: (@Composable () -> Unit)? = null,
        readOnly: Boolean = false,
    ) {
        // The field always fills the width, stays on one line and uses CrowButtonShape, and
        // readOnly blocks edits while the text can still be focused and selected. Placeholder and
        // supporting text both go through CrowAuthFieldPlaceholder, with 0 or 1 as its first
        // argument, and its result is invoked as the slot content. A null supportingText passes a
        // null slot, so no line is shown under the field.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            readOnly = readOnly,
            label = { Text(label) },
            placeholder = { CrowAuthFieldPlaceholder(0, placeholder)() },
            trailingIcon = trailingIcon,
            supportingText = supportingText?.let { { CrowAuthFieldPlaceholder(1, it)() } },
            isError = error,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            shape = CrowButtonShape,
        )
    }

    /**
     * Primary and secondary text share bodyMedium and differ only in colour.
     */
    @JvmStatic
    @Composable
    fun CrowAuthPrimaryText(text: String, modifier: Modifier = Modifier) {
        Text(text, modifier, color = crowOnSurfaceText(), style = MaterialTheme.typography.bodyMedium)
    }

    @JvmStatic
    @Composable
    fun CrowAuthSecondaryText(text: String, modifier: Modifier = Modifier) {
        Text(text, modifier, color = crowSubtitleColor(), style = MaterialTheme.typography.bodyMedium)
    }

    /**
     * modifier is nullable and has no default, and null falls back to a plain Modifier. Nothing
     * here handles clicks, so a tappable link needs a clickable in the modifier passed in.
     */
    @JvmStatic
    @Composable
    fun CrowAuthLinkText(text: String, modifier: Modifier?) {
        // AccentBlue and medium weight set the link apart from the other two styles, which keep
        // bodyMedium's own weight.
        Text(
            text,
            modifier ?: Modifier,
            color = AccentBlue,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
        )
    }
}
