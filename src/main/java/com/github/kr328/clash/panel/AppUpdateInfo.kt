/*
 * One release entry from the update manifest. fromJson checks and trims the JSON fields, and
 * downloadUrl joins the file path onto the update host.
 */
package com.github.kr328.clash.panel

import org.json.JSONObject

internal data class AppUpdateInfo(val version: String, val buildTime: String?, val file: String, val body: String) {
   fun downloadUrl(): String {
      // Slashes are trimmed on both sides of the join, so a file of "/app.apk" still gets exactly
      // one slash after the base.
      return BuildConfig.withHostOverride("https://cloud.app.example/android").trimEnd('/') + "/" + file.trim().trimStart('/')
   }

   companion object {
      fun fromJson(json: JSONObject): AppUpdateInfo {
         val version = json.optString("version", "").trim()
         val file = json.optString("file", "").trim()
         // A blank version or file fails the whole parse. A blank build_time becomes null, while
         // body stays an empty string.
         if (version.isEmpty() || file.isEmpty()) {
            throw AuthException.Server("Invalid version manifest")
         } else {
            return AppUpdateInfo(
               version = version,
               buildTime = json.optString("build_time", "").trim().takeIf { it.length > 0 },
               file = file,
               body = json.optString("body", "").trim()
            )
         }
      }
   }
}
