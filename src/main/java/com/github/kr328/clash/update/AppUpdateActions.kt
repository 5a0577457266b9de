/*
 * Gives an activity two update helpers: one opens the system screen where the user lets this app
 * install packages, and one turns update failures into text the user can read. The repository is
 * built from the same activity and is used by the download extension.
 */
package com.github.kr328.clash.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.crowvpn.app.R
import com.github.kr328.clash.panel.AppUpdateRepository
import com.github.kr328.clash.panel.AuthException

class AppUpdateActions(
    val activity: Activity,
) {
    val repository = AppUpdateRepository(activity)

    fun requestInstallPermission() {
        // The per-app unknown-sources screen exists only from Android O, so older devices see
        // nothing happen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val uri = Uri.parse("package:${activity.packageName}")
            activity.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    fun updateErrorMessage(e: Exception): String {
        return when {
            e is InstallPermissionRequiredException ->
                activity.getString(R.string.crow_update_install_permission)
            // An auth error shows its own message, or the generic check-failed text when that
            // message is blank.
            e is AuthException -> e.message.orEmpty().ifBlank {
                activity.getString(R.string.crow_update_check_failed)
            }
            else -> activity.getString(R.string.crow_update_download_failed)
        }
    }
}
