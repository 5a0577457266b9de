/*
 * Forwards the invite link to shareInviteToApp with the fixed argument 0 (Feishu).
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

suspend fun MainActivity.shareInviteFirst(design: CrowMainDesign, link: String) {
    shareInviteToApp(design, link, 0)
}
