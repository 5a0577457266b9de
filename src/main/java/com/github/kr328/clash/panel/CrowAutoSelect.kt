package com.github.kr328.clash.panel

import com.github.kr328.clash.service.remote.IClashManager

suspend fun IClashManager.refreshUrlTest() {
   if (CrowProxyGroups.hasGroup(CrowProxyGroups.listNames(this), "自动选择")) {
      try {
         healthCheck("自动选择")
      } catch (_: Throwable) {
      }
   }
}
