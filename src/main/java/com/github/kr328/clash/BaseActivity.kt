/*
 * Base of the app's screens: runs main() in a scope on the main thread from onCreate until the
 * activity is destroyed, holds the screen's design and the UI preferences, and turns the service's
 * broadcasts into events.
 */
package com.github.kr328.clash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.remote.Remote
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    enum class Event {
        ServiceRecreated,
        ClashStart,
        ClashStop,
        ProfileLoaded,
        ProfileChanged,
        ProfileUpdateCompleted,
        ProxyChanged,
        LogsChanged,
    }

    val uiStore by lazy { UiStore(this) }
    val events = Channel<Event>(Channel.UNLIMITED)

    var design: Design<*>? = null
        private set

    /** Whether the clash service has announced that it runs. */
    val clashRunning: Boolean
        get() = Remote.broadcasts._isOpen

    private val nextRequestKey = AtomicInteger()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val event = when (intent.action) {
                Intents.ACTION_CLASH_STARTED -> Event.ClashStart
                Intents.ACTION_CLASH_STOPPED -> Event.ClashStop
                Intents.ACTION_PROFILE_CHANGED -> Event.ProfileChanged
                Intents.ACTION_PROFILE_LOADED -> Event.ProfileLoaded
                Intents.ACTION_PROFILE_UPDATE_COMPLETED -> Event.ProfileUpdateCompleted
                Intents.ACTION_LOGS_CHANGED -> Event.LogsChanged
                else -> return
            }
            events.trySend(event)
        }
    }

    abstract suspend fun main()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter().apply {
            addAction(Intents.ACTION_CLASH_STARTED)
            addAction(Intents.ACTION_CLASH_STOPPED)
            addAction(Intents.ACTION_PROFILE_CHANGED)
            addAction(Intents.ACTION_PROFILE_LOADED)
            addAction(Intents.ACTION_PROFILE_UPDATE_COMPLETED)
            addAction(Intents.ACTION_LOGS_CHANGED)
        }
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        launch { main() }
    }

    override fun onStart() {
        super.onStart()
        // The service runs in this process, so a screen coming to the front is attached to it anew.
        events.trySend(Event.ServiceRecreated)
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        cancel()
        super.onDestroy()
    }

    /** Shows [design]'s root as this activity's content. */
    fun setContentDesign(design: Design<*>) {
        setContentView(design.root)
        this.design = design
    }

    /** Starts [input] through [contract] and waits for its result. */
    suspend fun <I, O> startActivityForResult(contract: ActivityResultContract<I, O>, input: I): O {
        val key = "base_activity_result_" + nextRequestKey.getAndIncrement()
        var launcher: ActivityResultLauncher<I>? = null
        try {
            return suspendCancellableCoroutine { continuation ->
                launcher = activityResultRegistry.register(key, contract) { continuation.resume(it) }
                    .also { it.launch(input) }
            }
        } finally {
            launcher?.unregister()
        }
    }

    /** Starts [intent] with a slide transition. */
    fun startActivitySlide(intent: Intent) {
        startActivity(intent)
        @Suppress("DEPRECATION")
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }
}
