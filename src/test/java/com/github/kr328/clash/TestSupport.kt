/*
 * What the tests share: the panel stand-in that the app's fixed hosts point at, the demo account's
 * sign-in as the sign-in screen does it (or its subscription made the active profile directly),
 * and a wait that pumps the main looper.
 */
package com.github.kr328.clash

import android.content.Context
import com.github.kr328.clash.panel.AuthRepository
import com.github.kr328.clash.panel.PanelEndpointCache
import com.github.kr328.clash.service.ClashService
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.util.withProfile
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import stubs.panel.PanelStubServer

/** Starts the panel stand-in and points the app's fixed hosts at it. */
fun startPanel(): PanelStubServer = PanelStubServer().start().also {
    System.setProperty("crowvpn.host", it.baseUrl)
    PanelEndpointCache.cloudUrls = null
}

/** Stops the stand-in and forgets its address. */
fun PanelStubServer.close() {
    System.clearProperty("crowvpn.host")
    stop()
}

/** Signs the demo account in through the panel, so its subscription is imported as the profile. */
fun signInDemo(context: Context) = runBlocking {
    AuthRepository(context).authenticateViaCloudPanels(true, {}) {
        it.login(PanelStubServer.DEMO_EMAIL, PanelStubServer.DEMO_PASSWORD)
    }
}

/** Imports [panel]'s subscription for the demo account and makes it the active profile. */
suspend fun activateDemoProfile(panel: PanelStubServer) = withProfile {
    val uuid = create(Profile.Type.Url, "CrowVPN")
    patch(uuid, "CrowVPN", panel.subscribeUrl(PanelStubServer.DEMO_EMAIL), 0)
    commit(uuid, null)
    setActive(queryByUUID(uuid)!!)
}

/** The user has consented to the VPN before, and no clash service is running (one left by an earlier test stops). */
fun consentedAndDisconnected() {
    ShadowVpnService.setPrepareResult(null)
    Robolectric.buildService(ClashService::class.java).create().destroy()
    ShadowLooper.idleMainLooper()
}

/** Runs the main looper's due work until [condition] holds, for at most [timeoutMs]. */
fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}
