/*
 * Holder of the main screen's bottom navigation bar: one item per entry, each an icon over its
 * label, tinted with the brand colour when selected.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.github.kr328.clash.design.compose.component.CrowBottomNavEntry
import com.github.kr328.clash.design.compose.theme.BrandPrimary
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor

/**
 * Every member is JvmStatic; CrowBottomNavBar lays out the entries and calls CrowBottomNavItem for
 * each one.
 */
object zzbs {
    @JvmStatic
    @Composable
    fun CrowBottomNavBar(entries: List<*>, modifier: Modifier) {
        // The bar spans the full width on the surface colour with an 8 dp shadow.
        Surface(modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.surface, shadowElevation = 8.dp) {
            // navigationBarsPadding keeps the items above the system navigation bar.
            Row(Modifier.navigationBarsPadding().padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Each element is cast to CrowBottomNavEntry, so any other element throws; weight
                // 1f gives each item an equal share, for example a quarter each with four entries.
                entries.forEach { CrowBottomNavItem(it as CrowBottomNavEntry, Modifier.weight(1f)) }
            }
        }
    }

    @JvmStatic
    @Composable
    fun CrowBottomNavItem(entry: CrowBottomNavEntry, modifier: Modifier) {
        val color = if (entry.selected) BrandPrimary else crowSubtitleColor()
        // clickable comes before padding, so the 4 dp vertical padding is part of the touch area.
        Column(
            modifier.clickable(onClick = entry.onClick).padding(vertical = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon gets the same colour as the label, at 24 dp.
            zzhm.CrowNavIcon(entry.icon, color, Modifier, 24.dp)
            // Labels stay on one line, and longer ones are cut off.
            Text(entry.label, color = color, fontSize = 11.sp, maxLines = 1)
        }
    }
}
