/*
 * Holds the account's invite code and invite link, either of which may be absent.
 */
package com.github.kr328.clash.panel

data class PanelInviteInfo(
    val inviteCode: String?,
    val inviteLink: String?,
)
