/*
 * Holds done and current flags plus a changed value, and when invoked forwards them to
 * zzhk.StepIndicator.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.Composable

import com.google.android.gms.internal.mlkit_vision_common.zzhk

class StepIndicatorLambda(
    @JvmField val changed: Int,
    @JvmField val done: Boolean,
    @JvmField val current: Boolean,
) {
    @Composable
    operator fun invoke() {
        zzhk.StepIndicator(done, current)
    }
}
