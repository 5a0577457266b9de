/*
 * Describes the one dialog the main screen can show. Each variant carries the text it displays and
 * the callbacks its buttons run. Because these are data classes, equality also compares the lambda
 * fields, which usually match only when they are the same instance.
 */
package com.github.kr328.clash.design.compose.screen.main

import com.github.kr328.clash.design.compose.component.CrowPlanAlertKind

sealed class CrowMainDialog {
    data class AccountDetail(
        val planName: String?,
        val planArtRes: Int?,
        val expiryLabel: String?,
        val totalTraffic: String?,
        val usedTraffic: String?,
        val remainingTraffic: String?,
        val nextResetLabel: String?,
    ) : CrowMainDialog()

    data class AppUpdate(
        val version: String?,
        val body: String?,
        val buildTime: String?,
        val onUpdate: () -> Unit,
    ) : CrowMainDialog()

    /**
     * code and link are nullable independently, and loading and generating are two separate flags.
     */
    data class Invite(
        val code: String?,
        val link: String?,
        val loading: Boolean,
        val generating: Boolean,
        val onGenerate: () -> Unit,
        val onCopyCode: () -> Unit,
        val onCopyLink: () -> Unit,
        val onShareFeishu: () -> Unit,
        val onShareWechat: () -> Unit,
    ) : CrowMainDialog()

    /**
     * closeOnly is passed next to both callbacks; which of them the dialog offers is left to the
     * renderer.
     */
    data class PlanAlert(
        val kind: CrowPlanAlertKind,
        val closeOnly: Boolean,
        val onPrimary: () -> Unit,
        val onSecondary: () -> Unit,
    ) : CrowMainDialog()

    /** A notice opened from the list: its title, times and HTML content. */
    data class NoticeDetail(val title: String, val updatedAt: String, val content: String, val createdAt: String) :
        CrowMainDialog()
}
