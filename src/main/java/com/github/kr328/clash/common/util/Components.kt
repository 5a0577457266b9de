// Intents and component names for the app's own classes, and a one-tick-per-period channel.
package com.github.kr328.clash.common.util

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.github.kr328.clash.common.Global
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

val KClass<out Activity>.intent: Intent
    get() = Intent(Global.application, java)

/** The same intent, for callers that ask for it as a function. */
@JvmName("intentOf")
fun KClass<out Activity>.getIntent(): Intent = intent

val KClass<*>.componentName: ComponentName
    get() = ComponentName(Global.application, java)

/** Sends Unit now and then every [periodMillis] until the scope ends; missed ticks collapse. */
fun CoroutineScope.ticker(periodMillis: Long): ReceiveChannel<Unit> =
    Channel<Unit>(Channel.CONFLATED).also { channel ->
        launch {
            while (true) {
                channel.send(Unit)
                delay(periodMillis)
            }
        }
    }
