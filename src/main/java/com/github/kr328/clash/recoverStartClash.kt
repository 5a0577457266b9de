package com.github.kr328.clash

import com.github.kr328.clash.panel.PanelSubscriptionImporter

// Ensures an active profile exists; the importer does its work on the IO dispatcher.
suspend fun MainActivity.recoverProfile() = PanelSubscriptionImporter.ensureActiveProfile(this)
