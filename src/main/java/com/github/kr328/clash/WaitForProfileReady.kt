/*
 * Runs the profile check under a time limit and reports true only if it returns exactly true.
 */
package com.github.kr328.clash

import com.github.kr328.clash.util.OemCompat

import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun MainActivity.awaitProfile(): Boolean {
    // When OemCompat.needsImportGuard holds, the limit is 90 seconds instead of 60.
    val timeoutMs = if (OemCompat.needsImportGuard()) 90_000L else 60_000L
    return withTimeoutOrNull(timeoutMs) {
        ensureProfileActive()
    } == true
}
