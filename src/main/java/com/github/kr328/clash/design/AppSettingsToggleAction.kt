/*
 * Configures a switch when it is built, using a boolean captured at construction to set whether it
 * can be toggled.
 */
package com.github.kr328.clash.design

import com.github.kr328.clash.design.preference.SwitchScope

// Leaves the switch enabled only while the flag is not set
class AppSettingsToggleAction(val checked: Boolean) : Function1<SwitchScope, Unit> {
    override fun invoke(p1: SwitchScope) {
        p1.enabled = !checked
    }
}
