/*
 * Reads a team membership from a JSON response and overlays it on a PanelAccountInfo. fromJson
 * finds the object that holds "team" or "viewer" and derives the role, name, expiry and seat
 * quota. applyTo then builds a new account info from these, keeping the original plan id and reset
 * time.
 */
package com.github.kr328.clash.panel

import org.json.JSONObject
import kotlin.math.max

data class CrowTeamAccount(
    val role: String,
    val displayName: String,
    val expiredAtSeconds: Long?,
    val seatBytes: Long,
    val usedBytes: Long,
) {
    /**
     * A blank display name and a null expiry fall back to the info's values, and the role is
     * always passed through.
     */
    fun applyTo(info: PanelAccountInfo): PanelAccountInfo {
        val planLabel = displayName.ifBlank { info.planName }
        val expiry = expiredAtSeconds ?: info.expiredAtSeconds
        // Members with a positive seat quota are measured against the seat: all used bytes count
        // as download, upload is 0 and the quota is seatBytes. Owners and members without a seat
        // keep the original traffic figures.
        val (upload, download, quota) = if (role == "member" && seatBytes > 0L) {
            Triple(0L, usedBytes, seatBytes)
        } else {
            Triple(info.uploadBytes, info.downloadBytes, info.transferEnableBytes)
        }
        return PanelAccountInfo(
            planLabel,
            info.planId,
            upload,
            download,
            quota,
            expiry,
            info.nextResetAtSeconds,
            role,
        )
    }

    companion object {
        fun fromJson(json: JSONObject): CrowTeamAccount? {
            // Unwrap up to four nested "data" objects until "team" or "viewer" appears.
            var candidate: JSONObject? = json
            // At most four levels are checked, and a missing "data" object stops the search early.
            // The check after the loop rejects an object that has neither key.
            for (depth in 0 until 4) {
                if (candidate!!.has("team") || candidate.has("viewer")) break
                candidate = candidate.optJSONObject("data") ?: break
            }
            if (candidate == null || (!candidate.has("team") && !candidate.has("viewer"))) return null
            val team = candidate.optJSONObject("team") ?: return null
            val viewer = candidate.optJSONObject("viewer")
            // Any role other than "owner", including a missing viewer, is treated as member.
            val role = when (viewer?.optString("role")?.lowercase()) {
                "owner" -> "owner"
                else -> "member"
            }
            val displayName = team.optString("display_name").ifBlank {
                team.optString("name")
            }.ifBlank { "Team Plan" }
            val expiredAt = team.optLong("expired_at", 0L).takeIf { it > 0L }
            // Takes the larger of the team seat size and the viewer quota, so 10 GB and 20 GB give
            // 20 GB. If both are missing the result is 0, and applyTo then keeps the original
            // traffic.
            val seatBytes = max(
                team.optLong("seat_bytes", 0L),
                viewer?.optLong("quota_bytes", 0L) ?: 0L,
            )
            val usedBytes = viewer?.optLong("used_total", 0L) ?: 0L
            return CrowTeamAccount(
                role = role,
                displayName = displayName,
                expiredAtSeconds = expiredAt,
                seatBytes = seatBytes,
                usedBytes = usedBytes,
            )
        }
    }
}
