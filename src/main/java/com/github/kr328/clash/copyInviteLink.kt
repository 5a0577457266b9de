/*
 * Copies the invite link via copyText, skipping null or blank links silently.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

suspend fun MainActivity.copyInviteLink(design: CrowMainDesign, link: String?) {
    if (!link.isNullOrBlank()) {
        copyText(design, link)
    }
}
