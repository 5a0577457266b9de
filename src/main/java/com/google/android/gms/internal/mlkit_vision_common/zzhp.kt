/*
 * Holder of the payment-method icon composable (call sites name this class).
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.BrandPrimary
import com.github.kr328.clash.design.compose.theme.ConnectedGreen

object zzhp {
    /**
     * An icon for the payment method, its colour chosen by the method's name: blue for Alipay,
     * green for WeChat Pay, the brand colour for any other.
     */
    @JvmStatic
    @JvmName("CrowPaymentIcon_6a0pyJM")
    @Composable
    fun CrowPaymentIcon(name: String, modifier: Modifier, size: Dp) {
        val tint = when {
            name.contains("支付宝") || name.contains("alipay", ignoreCase = true) -> AccentBlue
            name.contains("微信") || name.contains("wechat", ignoreCase = true) -> ConnectedGreen
            else -> BrandPrimary
        }
        Icon(Icons.Filled.ShoppingCart, contentDescription = null, modifier = modifier.size(size), tint = tint)
    }
}
