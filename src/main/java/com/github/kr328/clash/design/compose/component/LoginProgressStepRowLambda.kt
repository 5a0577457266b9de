/*
 * Holds a label and two flags, and when invoked passes them to
 * zzhk.LoginProgressStepRow.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.Composable

import com.google.android.gms.internal.mlkit_vision_common.zzhk

class LoginProgressStepRowLambda(
    @JvmField val label: String,
    @JvmField val running: Boolean,
    @JvmField val done: Boolean,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) {
    @Composable
    operator fun invoke() {
        // The constructor's changed value is ignored.
        zzhk.LoginProgressStepRow(label, running, done)
    }
}
