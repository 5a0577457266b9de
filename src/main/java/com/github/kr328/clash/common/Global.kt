// The application context, set by MainApplication, for the code that is handed no Context.
package com.github.kr328.clash.common

import android.app.Application

object Global {
    lateinit var application: Application
}
