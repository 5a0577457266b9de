// The service side's settings: which profile is active, and the notification option.
package com.github.kr328.clash.service.store

import android.content.Context
import java.util.UUID

class ServiceStore(context: Context) {
    private val prefs = context.getSharedPreferences("service", Context.MODE_PRIVATE)

    /**
     * Kept as the UUID's string; a stored value that isn't one makes the getter throw, and setting
     * null clears the key.
     */
    var activeProfile: UUID?
        get() = prefs.getString("active_profile", null)?.let(UUID::fromString)
        set(value) = prefs.edit().putString("active_profile", value?.toString()).apply()

    /**
     * True until first set; apply saves in the background, but the getter sees the new value at
     * once.
     */
    var dynamicNotification: Boolean
        get() = prefs.getBoolean("dynamic_notification", true)
        set(value) = prefs.edit().putBoolean("dynamic_notification", value).apply()
}
