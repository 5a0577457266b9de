// Starts a foreground service on API 26 and later, a plain service before.
package com.github.kr328.clash.common.compat

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

fun Context.startForegroundServiceCompat(intent: Intent) =
    ContextCompat.startForegroundService(this, intent)
