// How the screens reach the service side, which runs in the app's process: the profile and clash
// managers, and starting or stopping the clash service.
package com.github.kr328.clash.util

import android.content.Context
import android.content.Intent
import android.net.VpnService
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.service.ClashManager
import com.github.kr328.clash.service.ClashService
import com.github.kr328.clash.service.ProfileManager
import com.github.kr328.clash.service.remote.IClashManager
import com.github.kr328.clash.service.remote.IProfileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/** Runs [block] on the IO dispatcher, since the managers read the database and the network. */
suspend fun <T> withProfile(block: suspend IProfileManager.() -> T): T =
    withContext(Dispatchers.IO) { ProfileManager(Global.application).block() }

suspend fun <T> withClash(block: suspend IClashManager.() -> T): T =
    withContext(Dispatchers.IO) { ClashManager.block() }

/** Null when [block] fails or takes longer than [timeoutMillis]. */
suspend fun <T> withClashOrNull(timeoutMillis: Long, block: suspend IClashManager.() -> T): T? =
    runCatching { withTimeoutOrNull(timeoutMillis) { withClash(block) } }.getOrNull()

/** Returns the intent asking the user's consent to the VPN if that is still needed, else starts. */
fun Context.startClashService(): Intent? {
    VpnService.prepare(this)?.let { return it }
    startService(Intent(this, ClashService::class.java))
    return null
}

fun Context.stopClashService() {
    stopService(Intent(this, ClashService::class.java))
}

object RemoteReadiness {
    /** The profile service is in process: ready once the profile database opens. */
    suspend fun awaitProfileServiceWithRetry(): Boolean = runCatching { withProfile { queryAll() } }.isSuccess
}
