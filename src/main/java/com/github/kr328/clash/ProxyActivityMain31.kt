/*
 * Reacts to activity events: a Clash start or stop sends a ReLaunch request to the design, and
 * every other event is ignored.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.ProxyDesign

private class ProxyActivityMain31(private val design: ProxyDesign) {
    suspend operator fun invoke(it: BaseActivity.Event) {
        when (it) {
            BaseActivity.Event.ClashStart, BaseActivity.Event.ClashStop -> design.requests.send(
                ProxyDesign.Request.ReLaunch,
            )
            else -> Unit
        }
    }
}
