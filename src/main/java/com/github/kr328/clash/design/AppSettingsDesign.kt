/*
 * Hosts the Clash settings content inside a compose-based design, passing the preference resource
 * id, root view and callback to ClashSettingsContent unchanged.
 */
package com.github.kr328.clash.design

import android.content.Context
import android.widget.LinearLayout
import com.github.kr328.clash.design.compose.ComposeDesign

class AppSettingsDesign(context: Context) : ComposeDesign(context) {

    fun bindClashSettings(xml: Int, clashSettingRootView: LinearLayout, callback: () -> Unit) {
        bindContent {
            ClashSettingsContent(xml, clashSettingRootView, callback)
        }
    }
}
