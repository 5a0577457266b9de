/*
 * The design of the access-control page (design_access_control) as its binding names it (`mSelf`).
 * Nothing opens that page, so it has only what the page's menu takes: the binding (for its menu
 * view) and the channel the menu's requests go to.
 */
package com.github.kr328.clash.design

import com.github.kr328.clash.design.databinding.DesignAccessControlBinding
import kotlinx.coroutines.channels.Channel

class AccessControlDesign(val binding: DesignAccessControlBinding) {
    val requests = Channel<Any>(Channel.UNLIMITED)
}
