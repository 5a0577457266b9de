/*
 * Shows the invite dialog at once with the caller's code and link, then redraws it with a newly
 * generated invite from the panel.
 */
package com.github.kr328.clash

import com.crowvpn.app.R
import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.panel.AuthException

suspend fun MainActivity.generateInviteDialog(design: CrowMainDesign, inviteCode: String, inviteLink: String) {
    showInviteDialog(design, inviteCode, inviteLink)
    try {
        val info = panelRepository.generateInvite()
        showInviteDialog(design, info.inviteCode.orEmpty(), info.inviteLink.orEmpty())
    } catch (e: AuthException) {
        // Only AuthException is caught here; the original values are redrawn before the toast, and
        // other exceptions propagate.
        showInviteDialog(design, inviteCode, inviteLink)
        design.showToast(e.message ?: getString(R.string.crow_invite_generate_failed), com.github.kr328.clash.design.ui.ToastDuration.Long)
    }
}
