package com.github.kr328.clash.panel

import com.github.kr328.clash.service.remote.IClashManager
import com.github.kr328.clash.util.withClash

/**
 * Runs the 自动选择 URL test [times] times in a row through the core connection.
 */
object CrowAutoSelect {
   suspend fun refreshUrlTest(times: Int = 1) = withClash {
      repeat(times) { this.refreshUrlTest() }
   }
}

suspend fun IClashManager.refreshUrlTest() {
   if (CrowProxyGroups.hasGroup(CrowProxyGroups.listNames(this), "自动选择")) {
      try {
         healthCheck("自动选择")
      } catch (_: Throwable) {
      }
   }
}
