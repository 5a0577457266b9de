// What the app knows of the clash service from its broadcasts: whether it is running.
package com.github.kr328.clash.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.github.kr328.clash.common.constants.Intents

object Remote {
    val broadcasts = Broadcasts()
}

class Broadcasts : BroadcastReceiver() {
    /** True between the service's started and stopped broadcasts. */
    @Volatile
    var _isOpen = false
        private set

    fun register(context: Context) {
        val filter = IntentFilter(Intents.ACTION_CLASH_STARTED).apply { addAction(Intents.ACTION_CLASH_STOPPED) }
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onReceive(context: Context, intent: Intent) {
        _isOpen = intent.action == Intents.ACTION_CLASH_STARTED
    }
}
