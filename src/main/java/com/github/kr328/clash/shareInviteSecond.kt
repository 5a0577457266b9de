/*
 * Forwards the invite link to shareInviteToApp with the fixed argument 1 (WeChat).
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

suspend fun MainActivity.shareInviteSecond(design: CrowMainDesign, link: String) {
    shareInviteToApp(design, link, 1)
}
