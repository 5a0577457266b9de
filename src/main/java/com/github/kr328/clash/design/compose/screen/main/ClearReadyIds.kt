/*
 * Calling invoke writes an empty set into the MutableState that the caller passed in.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.runtime.MutableState

// Clears the set of notice ids marked as ready.
class ClearReadyIds(private val readyIds: MutableState<Set<Any>>) {
    suspend operator fun invoke() {
        readyIds.value = emptySet()
    }
}
