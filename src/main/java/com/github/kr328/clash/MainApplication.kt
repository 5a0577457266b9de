// The application: makes its context global and registers the activity tracker and the
// clash-service broadcast receiver.
package com.github.kr328.clash

import android.app.Application
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.ApplicationObserver

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Global.application = this
        registerActivityLifecycleCallbacks(ApplicationObserver)
        Remote.broadcasts.register(this)
    }
}
