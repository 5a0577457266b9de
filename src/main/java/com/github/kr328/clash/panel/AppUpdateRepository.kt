/*
 * Downloads the version manifest on the IO dispatcher and parses it into AppUpdateInfo. It then
 * compares the numeric version parts with the running version to give an AppUpdateCheckResult. A
 * second call streams an update file to disk. Both calls share one OkHttpClient and send the user
 * agent from PanelRepository. HTTP failures are thrown as AuthException.Server.
 */
package com.github.kr328.clash.panel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient

/**
 * Checks the update host for a newer version and downloads its file, with the panel's user agent.
 */
class AppUpdateRepository(context: Context) {
   internal val httpClient = OkHttpClient()
   internal val userAgent = PanelRepository(context).userAgent
}

internal suspend fun AppUpdateRepository.checkForUpdate(currentVersion: String): AppUpdateCheckResult =
   withContext(Dispatchers.IO) {
      val response = httpClient
         .newCall(
            Request.Builder()
               .url(BuildConfig.withHostOverride("https://cloud.app.example/android/version.json"))
               .header("User-Agent", userAgent)
               .header("Accept", "application/json")
               .get()
               .build()
         )
         .execute()
      // use closes the response even if the status check or parsing throws. A missing body is
      // parsed as an empty string, which JSONObject rejects.
      val info = response.use {
         if (!it.isSuccessful) {
            throw AuthException.Server("Failed to fetch version info")
         } else {
            AppUpdateInfo.fromJson(JSONObject(it.body?.string().orEmpty()))
         }
      }
      val remote = AppVersionCompare.parseVersion(info.version)
      val local = AppVersionCompare.parseVersion(currentVersion)
      val len = maxOf(remote.size, local.size)

      // Missing version parts count as 0
      for (i in 0 until len) {
         val remotePart = remote.getOrElse(i) { 0 }
         val localPart = local.getOrElse(i) { 0 }
         // The first differing part decides. Remote 1.10 against local 1.9.5 returns Available at
         // the second part. A lower remote part ends the loop, and equal versions fall through to
         // UpToDate.
         if (remotePart > localPart) {
            return@withContext AppUpdateCheckResult.Available(info)
         }

         if (remotePart < localPart) {
            break
         }
      }

      AppUpdateCheckResult.UpToDate
   }

/**
 * Returns the number of bytes copied, which copyTo passes back up through the nested use blocks.
 */
internal suspend fun AppUpdateRepository.downloadApk(downloadUrl: String, destination: File): Long =
   withContext(Dispatchers.IO) {
      httpClient.newCall(
            Request.Builder()
               .url(downloadUrl).header("User-Agent", userAgent).get()
               .build()
         ).execute().use {
         if (!it.isSuccessful) {
            throw AuthException.Server("Failed to download update (${it.code})")
         } else {
            val body = it.body ?: throw AuthException.Server("Empty update response")
            // Creates any missing parent directories. FileOutputStream then overwrites an existing
            // file at destination.
            destination.parentFile?.mkdirs()
            FileOutputStream(destination).use { output ->
               body.source().inputStream().use { input -> input.copyTo(output) }
            }
         }
      }
   }
