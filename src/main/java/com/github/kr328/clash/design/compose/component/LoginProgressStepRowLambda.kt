/*
 * Holds a label and two flags, and when invoked passes them with the composer to
 * zzhk.LoginProgressStepRow.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import com.google.android.gms.internal.mlkit_vision_common.zzhk

class LoginProgressStepRowLambda(
    @JvmField val label: String,
    @JvmField val running: Boolean,
    @JvmField val done: Boolean,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changedFlags: Int) {
        // Both the constructor's changed value and the incoming changedFlags are ignored, so every
        // call passes updateChangedFlags(1).
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
        zzhk.LoginProgressStepRow(label, running, done, composer, updateChangedFlags)
    }
}
