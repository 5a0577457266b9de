/*
 * Stores a CrowAuthLogoHeader call's arguments and repeats that call whenever it is invoked with a
 * composer.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class CrowAuthLogoHeaderLambda(
    val title: String,
    val subtitle: String,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        arg1: Int,
    ) {
        // Sets the lowest bit of changed before updateChangedFlags and passes defaults through as
        // is; invoke's own Int argument goes unused.
        CrowAuthLogoHeader(
            title,
            subtitle,
            modifier,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 0x1),
            defaults,
        )
    }
}
