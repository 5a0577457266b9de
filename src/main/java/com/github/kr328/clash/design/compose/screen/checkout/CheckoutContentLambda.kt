/*
 * Draws one of several small checkout or settings widgets chosen by kind, and every branch uses
 * the single onBack callback as its click action. Kinds 0 and 1 both give the top app bar, 2 a
 * bare back-arrow button, 3 a log-capture settings row, and any other value an update-check row.
 */
package com.github.kr328.clash.design.compose.screen.checkout

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.component.CrowSettingsItem
import com.github.kr328.clash.design.compose.component.CrowSettingsTrailing

internal class CheckoutContentLambda(
    private val kind: Int,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> checkoutTopAppBar(this.onBack)
            1 -> checkoutTopAppBar(this.onBack)
            // Kind 2 skips the app bar and shows only the back arrow as a plain icon button.
            2 -> IconButton(onClick = this.onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            3 -> {
                // onBack is this row's click handler too, and showDivider false keeps the
                // separating line off the row.
                CrowSettingsItem(
                    Icons.Filled.FiberManualRecord,
                    stringResource(R.string.crow_logs_capture),
                    this.onBack,
                    subtitle = stringResource(R.string.crow_settings_no_logs),
                    showDivider = false,
                )
            }
            else -> {
                // This is the catch-all branch, so any kind outside 0 to 3, negative values
                // included, lands here and gets an external-link trailing marker.
                CrowSettingsItem(
                    Icons.Filled.Update,
                    stringResource(R.string.crow_settings_check_update),
                    this.onBack,
                    trailing = CrowSettingsTrailing.External,
                    showDivider = false,
                )
            }
        }
    }
}
