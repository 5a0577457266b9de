/*
 * Runs when a plan alert is tapped, as a no-argument callback that branches on classId. Class 0
 * opens checkout for the account's plan, or the plans screen if there is no plan. Any other class
 * opens the team page: owners get the web portal in a browser, and everyone else gets the in-app
 * account settings.
 */
package com.github.kr328.clash

import android.content.Intent
import android.net.Uri

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.compose.screen.main.CrowMainTab
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.panel.PanelAccountInfo

import kotlinx.coroutines.launch

private class PlanAlertAction(
    private val info: PanelAccountInfo,
    private val activity: MainActivity,
    private val design: CrowMainDesign,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                val planId = info.planId
                // A null or non-positive plan id cannot be checked out, so the user picks a plan
                // instead.
                if (planId != null && planId > 0) {
                    activity.openPlanCheckout(planId, "reset_price")
                } else {
                    activity.launch {
                        design.focusPlanTab()
                    }
                }
            }

            else -> {
                if (info.teamRole == "owner") {
                    // Trimming spaces and trailing slashes here keeps the later "/team" join from
                    // producing a double slash.
                    val panelRoot = activity.panelRepository.panelBaseUrl().trim().trimEnd('/')
                    val portalTeam =
                        run {
                            // An empty root stays empty, so the check below opens nothing.
                            if (panelRoot.isEmpty()) {
                                panelRoot
                            } else {
                                val uri = runCatching { Uri.parse(panelRoot) }.getOrNull()
                                if (uri == null) {
                                    panelRoot
                                } else {
                                    val host = uri.host
                                    // If the root cannot be parsed or its host lacks the "xb."
                                    // prefix, the root is used unchanged.
                                    if (host == null || !host.startsWith("xb.")) {
                                        panelRoot
                                    } else {
                                        // A panel host "xb.*" has its user portal at "user.*"
                                        val userHost = "user." + host.removePrefix("xb.")
                                        // Uri.port is -1 when no port is given. So host "xb.a.b"
                                        // with port 8443 becomes "user.a.b:8443", and with no port
                                        // it becomes just "user.a.b". The scheme and path are
                                        // kept.
                                        val port = uri.port
                                        val hostPart = if (port > 0) "$userHost:$port" else userHost
                                        uri.buildUpon().authority(hostPart).build()
                                            .toString().trimEnd('/')
                                    }
                                }
                            }
                        }.trimEnd('/').let { base ->
                            if (base.isEmpty()) "" else "$base/team"
                        }
                    if (portalTeam.isNotEmpty()) {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(portalTeam)))
                    }
                } else {
                    // Any role other than exactly "owner" goes to the in-app account settings.
                    activity.launch {
                        design.uiState = design.uiState.copy(selectedTab = CrowMainTab.Settings, settingsRoute = CrowSettingsRoute.Account)
                    }
                }
            }
        }
    }
}
