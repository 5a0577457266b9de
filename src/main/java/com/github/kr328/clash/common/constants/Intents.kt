// Intent actions: the shortcut toggle, the profile worker, the events the clash service
// broadcasts within the app's package, and the log viewer's news of changed log files.
package com.github.kr328.clash.common.constants

object Intents {
    const val ACTION_TOGGLE_CLASH = "com.crowvpn.app.action.TOGGLE_CLASH"
    const val ACTION_PROFILE_SCHEDULE_UPDATES = "com.crowvpn.app.action.PROFILE_SCHEDULE_UPDATES"
    const val ACTION_CLASH_STARTED = "com.crowvpn.app.action.CLASH_STARTED"
    const val ACTION_CLASH_STOPPED = "com.crowvpn.app.action.CLASH_STOPPED"
    const val ACTION_PROFILE_CHANGED = "com.crowvpn.app.action.PROFILE_CHANGED"
    const val ACTION_PROFILE_LOADED = "com.crowvpn.app.action.PROFILE_LOADED"
    const val ACTION_PROFILE_UPDATE_COMPLETED = "com.crowvpn.app.action.PROFILE_UPDATE_COMPLETED"
    const val ACTION_LOGS_CHANGED = "com.crowvpn.app.action.LOGS_CHANGED"
}
