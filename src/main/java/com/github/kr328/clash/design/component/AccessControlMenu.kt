/*
 * The access-control page's menu, as MainActivityUiAction builds it: the page's activity, the menu
 * view, the UI store and the design's request channel. Nothing opens that page, so it has only its
 * constructor.
 */
package com.github.kr328.clash.design.component

import android.widget.ImageView
import com.github.kr328.clash.AccessControlActivity
import com.github.kr328.clash.design.store.UiStore
import kotlinx.coroutines.channels.SendChannel

class AccessControlMenu(
    val activity: AccessControlActivity,
    val menuView: ImageView,
    val uiStore: UiStore,
    val requests: SendChannel<Any>,
)
