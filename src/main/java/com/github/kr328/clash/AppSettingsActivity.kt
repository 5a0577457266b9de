/*
 * The app settings: auto-restart (the restart receiver's component state), hiding the launcher
 * icon, hiding the app from recents, and the traffic notification, which cannot change while clash
 * runs. The screen is built again when clash starts or stops; reset puts every switch back to its
 * default.
 */
package com.github.kr328.clash

import android.content.ComponentName
import android.content.pm.PackageManager
import com.crowvpn.app.R
import com.github.kr328.clash.common.util.componentName
import com.github.kr328.clash.design.AppSettingsDesign
import com.github.kr328.clash.design.AppSettingsPreferenceScreen
import com.github.kr328.clash.design.model.Behavior
import com.github.kr328.clash.design.preference.preferenceScreen
import com.github.kr328.clash.service.store.ServiceStore
import kotlinx.coroutines.isActive

class AppSettingsActivity : BaseActivity(), Behavior {
    override suspend fun main() {
        val design = AppSettingsDesign(this)
        val serviceStore = ServiceStore(this)
        val screen = preferenceScreen(
            this,
            AppSettingsPreferenceScreen(this, uiStore, serviceStore, ::hideLauncherIcon, design, clashRunning),
        )
        design.bindClashSettings(R.string.app, screen.root) {
            autoRestart = false
            uiStore.hideAppIcon = false
            hideLauncherIcon(false)
            uiStore.hideFromRecents = false
            getSystemService(android.app.ActivityManager::class.java).appTasks.forEach { it.setExcludeFromRecents(false) }
            if (!clashRunning) serviceStore.dynamicNotification = true
            recreate()
        }
        setContentDesign(design)

        while (isActive) {
            when (events.receive()) {
                Event.ClashStart, Event.ClashStop -> recreate()
                else -> Unit
            }
        }
    }

    override var autoRestart: Boolean
        get() = packageManager.getComponentEnabledSetting(RestartReceiver::class.componentName) ==
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        set(value) = packageManager.setComponentEnabledSetting(
            RestartReceiver::class.componentName,
            if (value) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP,
        )

    /** The launcher entry is an alias of the main activity, so the app still opens while it is off. */
    private fun hideLauncherIcon(hide: Boolean) = packageManager.setComponentEnabledSetting(
        ComponentName(this, LAUNCHER_ALIAS),
        if (hide) PackageManager.COMPONENT_ENABLED_STATE_DISABLED else PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
        PackageManager.DONT_KILL_APP,
    )

    companion object {
        const val LAUNCHER_ALIAS = "com.github.kr328.clash.LauncherActivity"
    }
}
