/*
 * Models a panel account's plan, traffic counters and expiry, and builds one from a loosely shaped
 * JSON response. parseFromJson first flattens several nested objects into one lookup object. It
 * then reads the plan name, plan id, byte counters, expiry and next reset, trying alternate keys
 * in turn. The derived properties classify the plan as unactivated, expired or out of traffic. The
 * label methods turn those states and the byte counts into display text through
 * PanelTrafficFormatter and the shared date formats.
 */
package com.github.kr328.clash.panel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

data class PanelAccountInfo(
    val planName: String,
    val planId: Int?,
    val uploadBytes: Long,
    val downloadBytes: Long,
    val transferEnableBytes: Long,
    val expiredAtSeconds: Long?,
    val nextResetAtSeconds: Long?,
    val teamRole: String?,
) {
    /**
     * Zero when there is no quota; otherwise quota minus upload plus download, floored at zero.
     * Example: a 10 GiB quota with 7 GiB up and 5 GiB down gives 0, not -2 GiB.
     */
    val remainingBytes: Long
        get() = if (transferEnableBytes > 0) {
            (transferEnableBytes - (uploadBytes + downloadBytes)).coerceAtLeast(0L)
        } else 0L

    fun totalTrafficLabel(): String =
        if (transferEnableBytes > 0) PanelTrafficFormatter.format(transferEnableBytes) else "--"

    fun remainingTrafficLabel(): String =
        if (transferEnableBytes > 0) PanelTrafficFormatter.format(remainingBytes) else "--"

    /**
     * True only when there is no traffic quota and no positive expiry timestamp; parseFromJson
     * already turns non-positive expiry values into null.
     */
    fun isUnactivatedPlan(): Boolean =
        transferEnableBytes <= 0L && (expiredAtSeconds == null || expiredAtSeconds <= 0L)

    /**
     * Seconds are scaled to milliseconds to compare with the wall clock; a null or non-positive
     * expiry never counts as expired.
     */
    fun isPlanExpired(): Boolean =
        expiredAtSeconds != null && expiredAtSeconds > 0L && expiredAtSeconds * 1000 < System.currentTimeMillis()

    fun isTrafficExhausted(): Boolean =
        transferEnableBytes > 0 && remainingBytes <= 0L

    /**
     * 「剩余 / 总量」流量文本；无流量额度时显示占位文本。
     */
    fun trafficSummary(): String =
        when {
            transferEnableBytes <= 0L -> "暂无流量信息"
            else ->
                "${PanelTrafficFormatter.format(remainingBytes)} / ${PanelTrafficFormatter.format(transferEnableBytes)}"
        }

    /**
     * Order matters: the unactivated check runs before the permanent case, so no quota and no
     * expiry reads as unactivated, and only a plan with quota but no expiry reads as permanent.
     */
    fun expiryDateTimeLabel(): String =
        when {
            isUnactivatedPlan() -> "未激活"
            isPlanExpired() -> "已到期"
            expiredAtSeconds == null || expiredAtSeconds <= 0L -> "永久"
            else -> DATETIME_FORMAT.format(Date(expiredAtSeconds * 1000))
        }

    companion object {
        val EXPIRY_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val SHORT_EXPIRY_FORMAT = SimpleDateFormat("MM/dd", Locale.getDefault())
        val DATETIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

        fun parseFromJson(obj: JSONObject): PanelAccountInfo {
            // Works on a parsed copy so the caller's object is untouched; nested keys are copied
            // only when absent, so top-level values win, and for a shared key an earlier object in
            // the list wins over a later one.
            val merged = JSONObject(obj.toString())
            listOf("user", "account", "stats", "extra", "meta", "subscribe", "attributes").forEach { key ->
                obj.optJSONObject(key)?.let { nested ->
                    for (k in nested.keys()) {
                        if (!merged.has(k)) {
                            merged.put(k, nested.get(k))
                        }
                    }
                }
            }
            // Falls back from plan_name to plan.name to a plain plan value, and finally to the
            // guest label.
            val planName = merged.optString("plan_name", "").ifEmpty {
                merged.optJSONObject("plan")?.optString("name", "").orEmpty()
            }.ifEmpty { merged.optString("plan", "") }.ifEmpty { "访客" }
            // A missing, zero or negative expired_at becomes null, which the labels treat as no
            // expiry.
            val expiredAtSeconds = merged.optLong("expired_at", 0L).takeIf { it > 0 }
            val planObj = merged.optJSONObject("plan")
            // Tries plan.id, then plan_id, then planId; the first positive value wins, and zero or
            // missing everywhere leaves it null.
            val planId = when {
                planObj != null && planObj.optInt("id", 0) > 0 -> planObj.optInt("id", 0)
                merged.optInt("plan_id", 0) > 0 -> merged.optInt("plan_id", 0)
                merged.optInt("planId", 0) > 0 -> merged.optInt("planId", 0)
                else -> null
            }
            val u = merged.optLong("u", 0L)
            val d = merged.optLong("d", 0L)
            val transfer = merged.optLong("transfer_enable", 0L)
            // next_reset_at may be a number or a numeric string; if it is absent or not positive,
            // reset_day is used as a day count from local midnight today. Example: reset_day 3
            // gives today's 00:00 plus three days, in epoch seconds.
            val nextReset = when (val raw = merged.opt("next_reset_at")) {
                is Number -> raw.toLong()
                is String -> raw.toLongOrNull()
                else -> null
            }?.takeIf { it > 0L }
                ?: merged.optInt("reset_day", -1).takeIf { it > 0 }?.let { day ->
                    java.util.Calendar.getInstance().apply {
                        set(java.util.Calendar.HOUR_OF_DAY, 0)
                        set(java.util.Calendar.MINUTE, 0)
                        set(java.util.Calendar.SECOND, 0)
                        set(java.util.Calendar.MILLISECOND, 0)
                        add(java.util.Calendar.DAY_OF_MONTH, day)
                    }.timeInMillis / 1000
                }
            // teamRole is never read from the JSON, so this parser always leaves it null.
            return PanelAccountInfo(
                planName = planName,
                planId = planId,
                uploadBytes = u,
                downloadBytes = d,
                transferEnableBytes = transfer,
                expiredAtSeconds = expiredAtSeconds,
                nextResetAtSeconds = nextReset,
                teamRole = null,
            )
        }
    }
}
