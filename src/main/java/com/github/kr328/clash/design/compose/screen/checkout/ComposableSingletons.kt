/*
 * Holds composable lambdas that capture nothing, each created once when its object loads and then
 * reused, grouped into one nested object per screen. Each lambda reads only string resources,
 * icons and theme colors, so every call site can pass the same instance as slot content.
 */
package com.github.kr328.clash.design.compose.screen.checkout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.BrandPrimary
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor

// Shared, capture-free composable content used by the payment confirm dialog and the checkout screen.
internal object ComposableSingletons {

    /**
     * Slot content for the payment confirm dialog: a close icon and a failure message.
     */
    internal object PaymentConfirmDialogKt {
        /**
         * The icon has a null content description, so accessibility treats it as decorative. It is
         * tinted with the theme's subtitle color.
         */
        @JvmField
        val lambda_1: @Composable () -> Unit = {
            Icon(Icons.Default.Close, contentDescription = null, tint = crowSubtitleColor())
        }

        /**
         * The RowScope receiver fits a row-shaped slot such as a button's content.
         */
        @JvmField
        val lambda_2: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.crow_payment_confirm_failed))
        }
    }

    /**
     * Slot content for the checkout screen: title text, back icon, loading body and pay label.
     */
    internal object PlanCheckoutScreenKt {
        @JvmField
        val lambda_1: @Composable () -> Unit = {
            Text(stringResource(R.string.crow_checkout_title))
        }

        /**
         * The back arrow also has no content description.
         */
        @JvmField
        val lambda_2: @Composable () -> Unit = {
            Icon(Icons.Default.ArrowBack, contentDescription = null)
        }

        // Full-screen loading indicator placed inside the scaffold's content padding.
        @JvmField
        val lambda_3: @Composable (PaddingValues) -> Unit = { padding ->
            Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                // The spinner takes the brand primary color rather than the theme default.
                CircularProgressIndicator(color = BrandPrimary)
            }
        }

        /**
         * The pay label also uses a RowScope receiver so it drops into a row content slot.
         */
        @JvmField
        val lambda_4: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.crow_checkout_pay))
        }
    }
}
