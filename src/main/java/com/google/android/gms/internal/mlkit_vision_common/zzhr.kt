/*
 * Holder of the settings building blocks: the tinted icon badge, and the section and row that
 * screen.settings and component define, for callers that name them here.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.design.compose.component.CrowSettingsTrailing
import com.github.kr328.clash.design.compose.theme.AccentBlue

/**
 * Gathers settings building blocks under one object. The section and item functions pass every
 * argument straight through to the composables of the same name in the settings screen and
 * component packages. Only the icon badge is drawn here; it sizes its box and its icon separately,
 * so with the defaults a 20 dp icon sits centred in a 36 dp square.
 */
object zzhr {
    /**
     * The modifier is nullable and has no default, so callers must pass either null or a Modifier;
     * it is forwarded unchanged.
     */
    @JvmStatic
    @Composable
    fun CrowSettingsSection(title: String, modifier: Modifier?, content: @Composable ColumnScope.() -> Unit) =
        com.github.kr328.clash.design.compose.screen.settings.CrowSettingsSection(title, modifier, content)

    /** The icon tinted in the accent colour on a rounded, lightly tinted square. */
    @JvmStatic
    @JvmName("CrowSettingsIconBadge_UuyPYSY")
    @Composable
    fun CrowSettingsIconBadge(icon: ImageVector, modifier: Modifier = Modifier, size: Dp = 36.dp, iconSize: Dp = 20.dp) {
        // Size comes before background, so the 12% accent tint and the 10 dp rounded corners fill
        // exactly the size square, while anything in the caller's modifier sits outside it.
        Box(
            modifier.size(size).background(AccentBlue.copy(alpha = 0.12f), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription leaves the badge without an accessibility label, so the
            // row text beside it has to carry the meaning.
            Icon(icon, contentDescription = null, Modifier.size(iconSize), tint = AccentBlue)
        }
    }

    /**
     * By default the item has a chevron trailing, a divider and checked false, and a null
     * modifier; every argument goes through unchanged to the component version.
     */
    @JvmStatic
    @Composable
    fun CrowSettingsItem(
        icon: ImageVector,
        title: String,
        onClick: () -> Unit,
        modifier: Modifier? = null,
        subtitle: String? = null,
        trailing: CrowSettingsTrailing = CrowSettingsTrailing.Chevron,
        showDivider: Boolean = true,
        checked: Boolean = false,
    ) = com.github.kr328.clash.design.compose.component.CrowSettingsItem(icon, title, onClick, modifier, subtitle, trailing, showDivider, checked)
}
