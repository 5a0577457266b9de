/*
 * The network settings: routing, that is whether all traffic goes through the selected server
 * (global) or is routed by the profile's rules (smart). The choice is the one the main screen's
 * mode buttons keep (uiStore.crowGlobalMode); a change is put in force in the running engine as
 * the main screen does, and reset goes back to smart routing.
 */
package com.github.kr328.clash

import com.crowvpn.app.R
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.AppSettingsDesign
import com.github.kr328.clash.design.preference.category
import com.github.kr328.clash.design.preference.preferenceScreen
import com.github.kr328.clash.design.preference.switch
import com.github.kr328.clash.panel.CrowProxyRouting
import com.github.kr328.clash.util.withClashOrNull
import kotlinx.coroutines.launch

class NetworkSettingsActivity : BaseActivity() {
    override suspend fun main() {
        val design = AppSettingsDesign(this)
        val screen = preferenceScreen(this) {
            category(R.string.routing)
            switch(uiStore::crowGlobalMode, R.drawable.ic_baseline_domain, R.string.global_mode, R.string.global_mode_summary) {
                listener = { launch { applyRouting() } }
            }
        }
        design.bindClashSettings(R.string.network, screen.root) {
            uiStore.crowGlobalMode = false
            launch {
                applyRouting()
                recreate()
            }
        }
        setContentDesign(design)
    }

    /** Sets the engine's mode to the saved routing; global also points GLOBAL at the main group's node. */
    private suspend fun applyRouting() {
        val mode = if (uiStore.crowGlobalMode) TunnelState.Mode.Global else TunnelState.Mode.Rule
        withClashOrNull(12000L) { setProxyMode(mode) }
        if (mode == TunnelState.Mode.Global) runCatching { CrowProxyRouting.syncGlobalSelector(this) }
    }
}
