/*
 * Holds two fixed composable lambdas for the settings screen. The first has a RowScope receiver,
 * so it can only run as the body of a row-scoped container. The second takes no receiver and can
 * be placed anywhere.
 */
package com.github.kr328.clash.design.compose.screen.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.AccentBlue

object `ComposableSingletons$CrowSettingsScreensKt` {
    /** Logout button content: icon followed by the label. */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = null)
        Text(
            text = stringResource(R.string.crow_settings_logout),
            modifier = Modifier.padding(start = 8.dp),
            fontWeight = FontWeight.SemiBold,
        )
    }

    /** Copy icon tinted with the accent colour. */
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Icon(Icons.Filled.ContentCopy, contentDescription = null, tint = AccentBlue)
    }
}
