/*
 * What the app settings' interface switches do besides saving their value: hiding the app icon
 * changes the launcher component (through the activity's FilesAdapter), and hiding from recents
 * sets the flag on the app's tasks.
 */
package com.github.kr328.clash.design

import android.app.Activity
import android.app.ActivityManager
import com.github.kr328.clash.design.preference.SwitchScope
import com.github.kr328.clash.design.store.UiStore

/** Shows (false) or hides (true) the app's launcher icon. */
typealias FilesAdapter = (hide: Boolean) -> Unit

/** The hide-app-icon switch: hands the saved value to [filesAdapter]. */
class OnToggleOnCommand(
    private val filesAdapter: FilesAdapter,
    private val uiStore: UiStore,
) : (SwitchScope) -> Unit {
    override fun invoke(scope: SwitchScope) {
        scope.listener = { filesAdapter(uiStore.hideAppIcon) }
    }
}

/** The hide-from-recents switch: puts the saved value on every task of the app. */
class OnToggleOnCommand2(private val design: Design<*>) : (SwitchScope) -> Unit {
    override fun invoke(scope: SwitchScope) {
        scope.listener = {
            val activity = design.context as Activity
            val hide = UiStore(activity).hideFromRecents
            activity.getSystemService(ActivityManager::class.java).appTasks.forEach { it.setExcludeFromRecents(hide) }
        }
    }
}
