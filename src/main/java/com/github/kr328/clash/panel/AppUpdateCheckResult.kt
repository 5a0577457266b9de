/*
 * Result of an update check. Available carries the manifest of a newer release, and UpToDate is a
 * singleton meaning no newer version was found.
 */
package com.github.kr328.clash.panel

internal sealed class AppUpdateCheckResult {
   internal data class Available(val info: AppUpdateInfo) : AppUpdateCheckResult()

   internal object UpToDate : AppUpdateCheckResult() {
      /**
       * Any UpToDate instance counts as equal, so comparisons hold by type and not just by
       * reference.
       */
      override fun equals(other: Any?): Boolean {
         if (this === other) {
            return true
         } else {
            if (other !is AppUpdateCheckResult.UpToDate) {
               return false
            }

            return true
         }
      }

      override fun hashCode(): Int {
         return -678286894
      }

      override fun toString(): String {
         return "UpToDate"
      }
   }
}
