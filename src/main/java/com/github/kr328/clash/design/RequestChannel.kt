/*
 * A design's request channel as its Java callbacks post to it: Kotlin's trySend is not callable
 * from Java under its own name, so trySend_JP2dKIU stands for it (the result is ignored).
 */
package com.github.kr328.clash.design

import kotlinx.coroutines.channels.Channel

class RequestChannel<E>(private val channel: Channel<E>) : Channel<E> by channel {
    fun trySend_JP2dKIU(element: E) {
        channel.trySend(element)
    }
}
