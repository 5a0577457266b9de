/*
 * The main screen's bottom navigation bar, as the designs call it.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.mlkit_vision_common.zzbs

@Composable
fun CrowBottomNavBar(entries: List<CrowBottomNavEntry>, modifier: Modifier = Modifier) {
    zzbs.CrowBottomNavBar(entries, modifier)
}
