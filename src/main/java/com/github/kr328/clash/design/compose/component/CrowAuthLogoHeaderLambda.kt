/*
 * Stores a CrowAuthLogoHeader call's arguments and repeats that call whenever it is invoked with a
 * composer.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.mlkit_vision_common.zzbr.CrowAuthLogoHeader

class CrowAuthLogoHeaderLambda(
    val title: String,
    val subtitle: String,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
) {
    @Composable
    operator fun invoke() {
        CrowAuthLogoHeader(
            title,
            subtitle,
            modifier,
        )
    }
}
