/*
 * Wraps one of two text composables with a fixed text and modifier, choosing which one by classId
 * each time it is invoked with a composer.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.mlkit_vision_common.zzbr.CrowAuthLinkText
import com.google.android.gms.internal.mlkit_vision_common.zzbr.CrowAuthSecondaryText

class CrowAuthTextLambda(
    val text: String,
    val modifier: Modifier.Companion,
    changed: Int,
    val classId: Int,
) {
    @Composable
    operator fun invoke() {
        // classId 0 picks CrowAuthLinkText and any other value picks CrowAuthSecondaryText.
        when (classId) {
            0 -> CrowAuthLinkText(
                text,
                modifier,
            )
            else -> CrowAuthSecondaryText(
                text,
                modifier,
            )
        }
    }
}
