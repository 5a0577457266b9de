/*
 * Downloads and installs an update, using the URL returned by the update info's downloadUrl.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.panel.AppUpdateInfo
import kotlinx.coroutines.CoroutineScope

private suspend fun MainActivity.downloadUpdateFor(design: CrowMainDesign, info: AppUpdateInfo) {
    downloadAndInstallUpdate(design, info.downloadUrl())
}

/** The coroutine block the update dialog's button launches. */
internal fun handleCheckUpdate2(activity: MainActivity, design: CrowMainDesign, info: AppUpdateInfo): suspend CoroutineScope.() -> Unit =
    { activity.downloadUpdateFor(design, info) }
