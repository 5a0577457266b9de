/*
 * Starts clash again after the device boots or the app is updated. It is off until the user turns
 * on auto-restart in the app settings, which enables this component; the VPN must already have the
 * user's consent.
 */
package com.github.kr328.clash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.github.kr328.clash.util.startClashService

class RestartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED -> context.startClashService()
        }
    }
}
