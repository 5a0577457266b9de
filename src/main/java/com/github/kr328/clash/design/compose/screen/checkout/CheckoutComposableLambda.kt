/*
 * Picks a checkout piece by kind: 0 draws the loading scaffold, any other value the top app bar,
 * both using onBack.
 */
package com.github.kr328.clash.design.compose.screen.checkout

import androidx.compose.runtime.Composable

internal class CheckoutComposableLambda(
    private val onBack: () -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> CheckoutLoadingScaffold(onBack)
            else -> checkoutTopAppBar(onBack)
        }
    }
}
