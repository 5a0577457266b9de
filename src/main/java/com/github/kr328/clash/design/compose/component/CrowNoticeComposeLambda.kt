/*
 * Packs the arguments of one of two composable calls into a single object so they can be
 * invoked later. The kind field, set only through the two secondary constructors,
 * selects the call: 0 forwards three strings, a Modifier and a callback to CrowNoticeHtmlContent,
 * and 1 forwards a settings state and four callbacks to CrowSettingsAboutScreen. The six fields
 * are shared slots whose meaning depends on kind.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState
import com.google.android.gms.internal.mlkit_vision_common.zzho
import com.google.android.gms.internal.mlkit_vision_common.zzig

/* synthetic lambda backing [CrowNoticeHtmlContent] ↔ [CrowSettingsAboutScreen] closures */
internal class CrowNoticeComposeLambda private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val modifierOrCallback: Any?,
    private val extra: Any?,
    private val callback: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                zzho.CrowNoticeHtmlContent(
                    primary as String,
                    secondary as String,
                    modifierOrCallback as Modifier,
                    extra as String,
                    callback as Function0<Unit>,
                )
            }
            else -> {
                zzig.CrowSettingsAboutScreen(
                    primary as CrowSettingsUiState,
                    callback as Function0<Unit>,
                    secondary as Function0<Unit>,
                    extra as Function0<Unit>,
                    modifierOrCallback as Function0<Unit>,
                )
            }
        }
    }

    /**
     * Slots are reordered so that invoke restores the parameter order: f0 goes to callback, f1 to
     * secondary, f2 to extra and f3 to modifierOrCallback, and the kind 1 branch passes them back
     * as f0, f1, f2, f3.
     */
    internal constructor(
        s: CrowSettingsUiState,
        f0: Function0<Unit>,
        f1: Function0<Unit>,
        f2: Function0<Unit>,
        f3: Function0<Unit>,
        i: Int,
    ) : this(1, s, f1, f3, f2, f0)

    /**
     * Fills the slots in parameter order, so the kind 0 branch passes s, s1, m, s2 and f0
     * unchanged.
     */
    internal constructor(
        s: String,
        s1: String,
        m: Modifier,
        s2: String,
        f0: Function0<Unit>,
        i: Int,
    ) : this(0, s, s1, m, s2, f0)
}
