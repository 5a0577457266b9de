/*
 * Picks a random UUID for a new profile, drawing again until neither the imported nor the pending
 * store already holds it.
 */
package com.github.kr328.clash.service.util

import com.github.kr328.clash.service.data.DaosKt.ImportedDao
import com.github.kr328.clash.service.data.DaosKt.PendingDao
import java.util.UUID

suspend fun generateProfileUUID(): UUID {
    var current = UUID.randomUUID()

    while (true) {
        if (ImportedDao().exists(current)) {
            current = UUID.randomUUID()
            continue
        }

        if (PendingDao().exists(current)) {
            current = UUID.randomUUID()
            continue
        }

        // Reached only once both stores report the value as unused.
        break
    }

    return current
}
