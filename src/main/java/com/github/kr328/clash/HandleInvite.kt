/*
 * Fetches the user's invite code and link off the main thread and shows them in a dialog. On an
 * auth failure it closes the dialog and shows a toast instead.
 */
package com.github.kr328.clash

import com.crowvpn.app.R
import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.panel.AuthException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.handleInvite(design: CrowMainDesign) {
    // The dialog opens first with no code or link, so it is already visible while the request
    // runs.
    showInviteDialog(design, "", "", true)
    try {
        val info = withContext(Dispatchers.IO) { fetchInviteFromRepository() }
        showInviteDialog(design, info.inviteCode.orEmpty(), info.inviteLink.orEmpty())
    } catch (error: AuthException) {
        design.dismissDialog()
        design.showToast(
            error.message ?: getString(R.string.crow_invite_load_failed),
        ) { }
    }
}
