/*
 * The override settings: the engine's persisted configuration override, read with queryOverride
 * and written back with patchOverride on each change. Its one setting is the tunnel mode, which
 * the override either leaves to the profile or sets to rule or global; reset clears the override.
 */
package com.github.kr328.clash

import com.crowvpn.app.R
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigOverride
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.AppSettingsDesign
import com.github.kr328.clash.design.preference.category
import com.github.kr328.clash.design.preference.preferenceScreen
import com.github.kr328.clash.design.preference.selectableList
import com.github.kr328.clash.util.withClash
import kotlinx.coroutines.launch

class OverrideSettingsActivity : BaseActivity() {
    override suspend fun main() {
        val design = AppSettingsDesign(this)
        val configuration = withClash { queryOverride(Clash.OverrideSlot.Persist) }
        val screen = preferenceScreen(this) {
            category(R.string.crow_settings_section_general)
            selectableList(
                configuration::mode,
                listOf(null, TunnelState.Mode.Rule, TunnelState.Mode.Global),
                listOf(R.string.dont_modify, R.string.mode_rule, R.string.crow_home_mode_global),
                R.drawable.ic_baseline_domain,
                R.string.mode,
            ) {
                launch { withClash { patchOverride(Clash.OverrideSlot.Persist, configuration) } }
            }
        }
        design.bindClashSettings(R.string.override, screen.root) {
            launch {
                withClash { patchOverride(Clash.OverrideSlot.Persist, ConfigOverride()) }
                recreate()
            }
        }
        setContentDesign(design)
    }
}
