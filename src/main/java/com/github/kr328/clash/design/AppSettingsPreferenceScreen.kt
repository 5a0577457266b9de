/*
 * Builds the app settings list as a function applied to a PreferenceScreenScope, adding the
 * behavior, interface and service categories in that order. Each switch binds a property reference
 * from the activity, UiStore or ServiceStore, so toggling it writes straight to that store. The
 * interface and service switches also take a per-switch configuration object. The checked flag is
 * fixed when the screen is constructed and decides, through AppSettingsToggleAction, whether the
 * traffic switch can be changed.
 */
package com.github.kr328.clash.design

import com.crowvpn.app.R
import com.github.kr328.clash.AppSettingsActivity
import com.github.kr328.clash.design.model.Behavior
import com.github.kr328.clash.design.preference.PreferenceScreenScope
import com.github.kr328.clash.design.preference.category
import com.github.kr328.clash.design.preference.switch
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.service.store.ServiceStore

class AppSettingsPreferenceScreen(
    private val activity: AppSettingsActivity,
    private val uiStore: UiStore,
    private val serviceStore: ServiceStore,
    private val filesAdapter: FilesAdapter,
    private val design: AppSettingsDesign,
    private val checked: Boolean
) : (PreferenceScreenScope) -> Unit {
    override fun invoke(scope: PreferenceScreenScope) {
        scope.category(R.string.behavior)
        // The activity must implement Behavior, because the `as` cast throws ClassCastException
        // otherwise.
        scope.switch(
            (activity as Behavior)::autoRestart,
            R.string.auto_restart,
            R.string.allow_clash_auto_restart
        )


        scope.category(R.string.interface_)

        scope.switch(
            uiStore::hideAppIcon,
            R.drawable.ic_baseline_hide,
            R.string.hide_app_icon_title,
            R.string.hide_app_icon_desc,
            OnToggleOnCommand(filesAdapter = filesAdapter, uiStore = uiStore)
        )
        scope.switch(
            uiStore::hideFromRecents,
            R.drawable.ic_baseline_stack,
            R.string.hide_from_recents_title,
            R.string.hide_from_recents_desc,
            OnToggleOnCommand2(design = design)
        )

        scope.category(R.string.service)
        // The checked value is read once at construction, so changing it later needs a new screen
        // instance.
        scope.switch(
            serviceStore::dynamicNotification,
            R.drawable.ic_baseline_domain,
            R.string.show_traffic,
            R.string.show_traffic_summary,
            AppSettingsToggleAction(checked)
        )
    }
}
