/*
 * Holds done and current flags plus a changed value, and when invoked forwards them to
 * zzhk.StepIndicator.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import com.google.android.gms.internal.mlkit_vision_common.zzhk

class StepIndicatorLambda(
    @JvmField val changed: Int,
    @JvmField val done: Boolean,
    @JvmField val current: Boolean,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changedFlags: Int) {
        // The stored changed value is ORed with 1, so its lowest bit is always set before
        // conversion; the invoke argument is ignored.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
        zzhk.StepIndicator(done, current, composer, updateChangedFlags)
    }
}
