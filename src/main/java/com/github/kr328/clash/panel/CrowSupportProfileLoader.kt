/*
 * Builds the visitor profile passed to the support chat from the saved login and the optional
 * account info. load reads the stored auth fields from private preferences and works out an app
 * version string. It then turns the PanelAccountInfo into display labels, using fixed placeholder
 * text for every field when info is null. The business-hours flag is read at the moment of the
 * call.
 */
package com.github.kr328.clash.panel

import android.content.Context
import android.os.Build
import com.github.kr328.clash.design.util.SupportHours

abstract class CrowSupportProfileLoader {
    companion object {
        @JvmStatic
        fun load(context: Context, info: PanelAccountInfo?): CrowSupportVisitorProfile {
            val appContext = context.applicationContext
            val prefs = appContext.getSharedPreferences("crowvpn_panel", Context.MODE_PRIVATE)
            val authData = prefs.getString("auth_data", "").orEmpty()
            val authEmail = prefs.getString("auth_email", "").orEmpty()
            // A session exists only when both data and email are stored; otherwise email is empty
            // and the display name falls back to the summary or the default name.
            val session = if (authData.isNotEmpty() && authEmail.isNotEmpty()) {
                AuthSession(
                    prefs.getString("auth_token", "").orEmpty(),
                    authData,
                    authEmail,
                )
            } else {
                null
            }

            val email = session?.email.orEmpty()
            // Any failure while reading package info gives "unknown" instead of throwing out of
            // load.
            val version = try {
                val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                val name = packageInfo.versionName.orEmpty()
                // longVersionCode is available from API 28; older releases use the deprecated int
                // code widened to Long.
                val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode.toLong()
                }
                // For example, name "1.2.0" with code 42 gives "1.2.0 (42)", and an empty name
                // gives just "42".
                if (name.isEmpty()) code.toString() else "$name ($code)"
            } catch (e: Throwable) {
                "unknown"
            }

            val emailName = email.trim().let { value ->
                val at = value.indexOf('@')
                if (at <= 0) value else value.substring(0, at)
            }
            // Joins the plan name, the remaining traffic (only when a quota is set) and a validity
            // label with " · ". Unactivated is checked before expired, then a positive expiry
            // date, and anything else counts as permanent.
            val summary = if (info != null) {
                val parts = buildList {
                    if (info.planName.isNotEmpty()) add(info.planName)
                    if (info.transferEnableBytes > 0L) add("剩${info.remainingTrafficLabel()}")
                    add(
                        when {
                            info.isUnactivatedPlan() -> "有效期：未激活"
                            info.isPlanExpired() -> "有效期：已到期"
                            (info.expiredAtSeconds ?: 0L) > 0L -> "有效期：${info.expiryDateTimeLabel()}"
                            else -> "有效期：永久"
                        },
                    )
                }
                parts.joinToString(" · ")
            } else {
                ""
            }
            // With no email name the summary stands alone, or the default name if the summary is
            // also empty.
            val displayName = when {
                emailName.isEmpty() -> summary.ifEmpty { "CrowVPN 用户" }
                summary.isNotEmpty() -> "$emailName $summary"
                else -> emailName
            }

            return CrowSupportVisitorProfile(
                email = email.trim(),
                displayName = displayName,
                planName = info?.planName?.takeIf { it.isNotEmpty() } ?: "未登录",
                validityLabel = info?.let {
                    when {
                        it.isUnactivatedPlan() -> "有效期：未激活"
                        it.isPlanExpired() -> "有效期：已到期"
                        (it.expiredAtSeconds ?: 0L) > 0L -> "有效期：${it.expiryDateTimeLabel()}"
                        else -> "有效期：永久"
                    }
                } ?: "未知",
                trafficSummary = info?.trafficSummary() ?: "暂无流量信息",
                usedTraffic = info?.let {
                    // Used traffic is shown only when a quota exists and is the sum of upload and
                    // download.
                    if (it.transferEnableBytes <= 0L) {
                        "--"
                    } else {
                        PanelTrafficFormatter.format(it.uploadBytes + it.downloadBytes)
                    }
                } ?: "--",
                remainingTraffic = info?.remainingTrafficLabel() ?: "--",
                totalTraffic = info?.totalTrafficLabel() ?: "--",
                planStatus = info?.let {
                    // The order of checks means an expired plan with no traffic left reports
                    // expired, not exhausted.
                    when {
                        it.isUnactivatedPlan() -> "未激活"
                        it.isPlanExpired() -> "已过期"
                        it.isTrafficExhausted() -> "流量用尽"
                        else -> "正常"
                    }
                } ?: "未登录",
                appVersion = version,
                humanHoursOpen = if (SupportHours.isWithinBusinessHours()) "yes" else "no",
            )
        }
    }
}
