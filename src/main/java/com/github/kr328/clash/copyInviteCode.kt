/*
 * Copies the invite code via copyText, skipping null or blank codes silently.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

suspend fun MainActivity.copyInviteCode(design: CrowMainDesign, code: String?) {
    if (!code.isNullOrBlank()) {
        copyText(design, code)
    }
}
