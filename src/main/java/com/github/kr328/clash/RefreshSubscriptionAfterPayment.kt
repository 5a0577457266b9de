/*
 * After a payment, makes sure a logged-in user has an active subscription profile. Signed-out
 * users are skipped, and any exception is only logged as a warning.
 */
package com.github.kr328.clash

import android.util.Log

import com.github.kr328.clash.panel.PanelSubscriptionImporter

internal suspend fun MainActivity.refreshSubscription() {
    try {
        if (!authRepository.authStore.isLoggedIn()) {
            return
        }
        PanelSubscriptionImporter.ensureActiveProfile(authRepository.appContext)
    } catch (error: Exception) {
        Log.w("ClashMetaForAndroid", "Subscription refresh after payment skipped", error)
    }
}
