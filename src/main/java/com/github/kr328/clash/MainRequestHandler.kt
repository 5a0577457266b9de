/*
 * Routes each main-screen request to its action: settings and log screens open directly, most
 * account and subscription actions start a numbered handler in its own coroutine, and the two mode
 * requests switch the proxy mode in place. Because the numbered handlers are wrapped in launch,
 * this function returns without waiting for them. A few branches first build something from
 * activity state, such as the support profile intent or the panel website URL. Two requests do
 * nothing at all.
 */
package com.github.kr328.clash

import android.content.Intent

import com.crowvpn.app.R
import com.github.kr328.clash.common.util.getIntent
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.CrowMainDesign.Request
import com.github.kr328.clash.panel.CrowSupportProfileLoader
import com.github.kr328.clash.remote.Remote

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Dispatches a request coming from the main screen design to the matching action.
 */
internal suspend fun MainActivity.handleDesignRequest(design: CrowMainDesign, request: Request) {
    val activity = this
    when (request) {
        // Each launch starts a separate coroutine, so a second tap can run the same handler again
        // while the first is still running.
        Request.PrimaryToggle -> launch { onRequestAction1(activity, design) }
        Request.PickProxy -> {
            // Proxy selection is only available while the service is running.
            if (Remote.broadcasts._isOpen) {
                activity.startActivity(ProxyActivity::class.getIntent())
            } else {
                // When the service is not running, the user only sees a toast and no screen opens.
                design.showToast(R.string.crow_connect_to_select_server)
            }
        }
        // Smart maps to Rule mode and Global to Global mode; both are called directly here rather
        // than launched.
        Request.SmartMode -> activity.applyProxyMode(design, TunnelState.Mode.Rule)
        Request.GlobalMode -> activity.applyProxyMode(design, TunnelState.Mode.Global)
        Request.Plans -> launch { onRequestAction2(activity, design) }
        Request.Support -> launch { onRequestAction3(activity, design) }
        Request.PanelWeb -> launch { onRequestAction4(activity, design) }
        Request.Feedback -> launch { onRequestAction5(activity, design) }
        Request.Account -> launch { onRequestAction6(activity, design) }
        // These settings screens open with startActivitySlide, while PickProxy and Human use plain
        // startActivity.
        Request.PrivacyTools -> activity.startActivitySlide(AppSettingsActivity::class.getIntent())
        Request.Routing -> activity.startActivitySlide(NetworkSettingsActivity::class.getIntent())
        Request.Overrides -> activity.startActivitySlide(OverrideSettingsActivity::class.getIntent())
        Request.MetaFeatures -> activity.startActivitySlide(MetaFeatureSettingsActivity::class.getIntent())
        Request.ManualSubscriptionImport -> launch { onRequestAction7(activity, design) }
        Request.ManualSubscriptionUpdate -> launch { onRequestAction8(activity, design) }
        Request.TestLatency -> launch { onRequestAction9(activity, design) }
        Request.RefreshSelectedServer -> launch { onRequestAction10(activity) }
        Request.OpenLogs -> activity.startActivitySlide(LogsActivity::class.getIntent())
        Request.DeviceProfiles -> activity.startActivitySlide(ProfilesActivity::class.getIntent())
        Request.Human -> {
            // The profile comes from the activity's cachedAccountInfo. Its fields are copied one
            // by one into a JSON string, which is sent with the url extra to SupportWebActivity
            // under the profile_json key.
            val visitorProfile = CrowSupportProfileLoader.load(activity, activity.cachedAccountInfo)
            val intent = Intent(activity, SupportWebActivity::class.java)
                .putExtra(
                    "url",
                    "https://salesiq.zohopublic.com/signaturesupport.ls?widgetcode=YOUR_WIDGET_CODE",
                )
                .putExtra(
                    "profile_json",
                    JSONObject()
                        .put("email", visitorProfile.email)
                        .put("displayName", visitorProfile.displayName)
                        .put("planName", visitorProfile.planName)
                        .put("validityLabel", visitorProfile.validityLabel)
                        .put("trafficSummary", visitorProfile.trafficSummary)
                        .put("usedTraffic", visitorProfile.usedTraffic)
                        .put("remainingTraffic", visitorProfile.remainingTraffic)
                        .put("totalTraffic", visitorProfile.totalTraffic)
                        .put("planStatus", visitorProfile.planStatus)
                        .put("appVersion", visitorProfile.appVersion)
                        .put("humanHoursOpen", visitorProfile.humanHoursOpen)
                        .toString(),
                )
            activity.startActivity(intent)
        }
        Request.OpenPanelWebsite -> {
            // If the panel base URL is empty, nothing opens and no message is shown.
            val url = activity.panelRepository.panelBaseUrl()
            if (url.isNotEmpty()) {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)),
                )
            }
        }
        // These two requests are accepted here but have no effect.
        Request.OpenCrowLink,
        Request.BrandTap,
        -> Unit
        Request.SignOut -> launch { onRequestAction11(activity, design) }
        Request.DeleteAccount -> launch { onRequestAction12(activity, design) }
        Request.ShowRawNodes -> launch { onRequestAction13(activity, design) }
        // The names above are aliases of the enum's constants, so the compiler can't see they cover all.
        else -> Unit
    }
}
