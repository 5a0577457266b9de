/*
 * Returns whatever PanelSubscriptionImporter.ensureActiveProfile gives for this activity,
 * unchanged.
 */
package com.github.kr328.clash

import com.github.kr328.clash.panel.PanelSubscriptionImporter

internal suspend fun MainActivity.ensureProfileActive(): Any? {
    return PanelSubscriptionImporter.ensureActiveProfile(this)
}
