/*
 * Wraps one of two text composables with a fixed text and modifier, choosing which one by classId
 * each time it is invoked with a composer.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class CrowAuthTextLambda(
    val text: String,
    val modifier: Modifier.Companion,
    changed: Int,
    val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        arg1: Int,
    ) {
        // classId 0 picks CrowAuthLinkText and any other value picks CrowAuthSecondaryText; either
        // one gets only the flags from updateChangedFlags(0x1).
        when (classId) {
            0 -> CrowAuthLinkText(
                text,
                modifier,
                composer,
                AnchoredGroupPath.updateChangedFlags(0x1),
            )
            else -> CrowAuthSecondaryText(
                text,
                modifier,
                composer,
                AnchoredGroupPath.updateChangedFlags(0x1),
            )
        }
    }
}
