/*
 * Holder of the spinner shown while the Plan or Notice tab loads.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.github.kr328.clash.design.compose.theme.AccentBlue

object zzht {
    @JvmStatic
    @Composable
    fun CrowTabLoading(modifier: Modifier) {
        Box(modifier, contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = AccentBlue)
        }
    }
}
