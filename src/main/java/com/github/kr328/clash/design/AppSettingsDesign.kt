/*
 * Hosts the Clash settings content inside a compose-based design, passing the preference resource
 * id, root view and callback to ClashSettingsContent unchanged.
 */
package com.github.kr328.clash.design

import android.content.Context
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.github.kr328.clash.design.compose.ComposeDesign

class AppSettingsDesign(context: Context) : ComposeDesign(context) {

    fun bindClashSettings(xml: Int, clashSettingRootView: LinearLayout, callback: () -> Unit) {
        bindContent {
            ClashSettingsContent(xml, clashSettingRootView, callback)
        }
    }

    /** The screen's shell around the preference rows: title [titleRes], back, and [onReset]. */
    @Composable
    private fun ClashSettingsContent(titleRes: Int, root: LinearLayout, onReset: () -> Unit) {
        `CrowClashSettingsComposeDesign$bindClashSettings$1`(this, titleRes, root, onReset).invoke(currentComposer, 0)
    }
}
