/*
 * Holds app-level values in the private "app" shared-preferences file, exposing the update
 * timestamp as a delegated property.
 */
package com.github.kr328.clash.store

import android.app.Application
import android.content.Context

class AppStore(context: Application) {
    private val sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE)

    var updatedAt: Long by LongProperty(sharedPreferences, "updated_at", 1)
}
