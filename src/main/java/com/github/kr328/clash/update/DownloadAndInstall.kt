/*
 * Downloads an update APK into the cache, checks that it has this app's package name and signers,
 * and passes it to the system installer. The install permission is checked before any download.
 * Without it, InstallPermissionRequiredException is thrown, which updateErrorMessage turns into
 * the permission text. isSignedLikeInstalled reads signers from both the archive and the installed
 * app through signerSet, which picks the field that matches the API level.
 */
package com.github.kr328.clash.update

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import androidx.core.content.FileProvider
import com.github.kr328.clash.panel.downloadApk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppUpdateActions.downloadAndInstall(downloadUrl: String) {
    val activity = this.activity
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        !activity.packageManager.canRequestPackageInstalls()
    ) {
        throw InstallPermissionRequiredException()
    }
    val target = File(activity.cacheDir, "crowvpn-update.apk")
    // A file left from an earlier attempt is removed before the new download.
    if (target.exists()) target.delete()
    repository.downloadApk(downloadUrl, target)
    // A file that fails the check is deleted, so it is not left in the cache.
    if (!isSignedLikeInstalled(activity, target)) {
        target.delete()
        throw SecurityException("Downloaded package does not match the installed application")
    }
    // The installer is started on the main thread. The FileProvider URI and its read grant let the
    // installer open the app's private cache file.
    withContext(Dispatchers.Main) {
        val uri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.fileprovider",
            target,
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }
}

@Suppress("DEPRECATION")
private fun isSignedLikeInstalled(activity: Activity, apk: File): Boolean {
    val pm = activity.packageManager
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        PackageManager.GET_SIGNING_CERTIFICATES
    } else {
        PackageManager.GET_SIGNATURES
    }
    val archive = pm.getPackageArchiveInfo(apk.absolutePath, flags) ?: return false
    if (archive.packageName != activity.packageName) return false
    val installed = pm.getPackageInfo(activity.packageName, flags)
    val installedSigners = installed.signerSet()
    val archiveSigners = archive.signerSet()
    // A missing or empty signer set fails the check instead of matching by default. The archive
    // must contain every installed signer.
    if (installedSigners.isNullOrEmpty() || archiveSigners.isNullOrEmpty()) return false
    return archiveSigners.containsAll(installedSigners)
}

@Suppress("DEPRECATION")
private fun PackageInfo.signerSet(): Set<Signature>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val info = signingInfo ?: return null
        // Packages with several signers are compared by content signers, and packages with one
        // signer by their certificate history.
        val signers = if (info.hasMultipleSigners()) info.apkContentsSigners else info.signingCertificateHistory
        signers?.toSet()
    } else {
        signatures?.toSet()
    }
}
