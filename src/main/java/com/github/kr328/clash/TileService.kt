/*
 * The quick-settings tile: while it is listening it shows whether the clash service runs (active
 * after the service's started broadcast, inactive after its stopped one), and a tap toggles the
 * service as the toggle shortcut does. When the VPN still needs the user's consent, the tap opens
 * MainActivity instead, whose connect flow asks for it.
 */
package com.github.kr328.clash

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.service.quicksettings.Tile
import androidx.core.content.ContextCompat
import androidx.media3.ui.PlayerViewApiModelOutline0
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService

class TileService : android.service.quicksettings.TileService() {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showState(intent.action == Intents.ACTION_CLASH_STARTED)
        }
    }

    override fun onStartListening() {
        super.onStartListening()
        val filter = IntentFilter(Intents.ACTION_CLASH_STARTED).apply { addAction(Intents.ACTION_CLASH_STOPPED) }
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        showState(Remote.broadcasts._isOpen)
    }

    override fun onStopListening() {
        unregisterReceiver(receiver)
        super.onStopListening()
    }

    override fun onClick() {
        if (Remote.broadcasts._isOpen) {
            stopClashService()
        } else if (startClashService() != null) {
            val main = MainActivity::class.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startActivityAndCollapse(PendingIntent.getActivity(this, 0, main, PendingIntent.FLAG_IMMUTABLE))
            } else {
                @Suppress("DEPRECATION")
                startActivityAndCollapse(main)
            }
        }
    }

    private fun showState(running: Boolean) {
        val tile = qsTile ?: return
        tile.state = if (running) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
        tile.icon = with(PlayerViewApiModelOutline0) { createServiceIcon() }
        tile.updateTile()
    }
}
