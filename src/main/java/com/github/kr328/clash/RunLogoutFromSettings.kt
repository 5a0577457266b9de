/*
 * Suspending pass-through that has the main activity run its settings logout.
 */
package com.github.kr328.clash

internal suspend fun runLogoutFromSettings(activity: MainActivity) {
    activity.logoutFromSettings()
}
