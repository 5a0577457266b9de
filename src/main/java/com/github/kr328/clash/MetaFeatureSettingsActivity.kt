/*
 * The meta-feature settings: the engine offers none of them, so the screen has no rows; reset has
 * nothing to clear.
 */
package com.github.kr328.clash

import com.crowvpn.app.R
import com.github.kr328.clash.design.AppSettingsDesign
import com.github.kr328.clash.design.preference.preferenceScreen

class MetaFeatureSettingsActivity : BaseActivity() {
    override suspend fun main() {
        val design = AppSettingsDesign(this)
        design.bindClashSettings(R.string.meta_features, preferenceScreen(this) {}.root) {}
        setContentDesign(design)
    }
}
