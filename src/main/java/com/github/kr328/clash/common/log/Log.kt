// The app's log, written to android.util.Log under one tag.
package com.github.kr328.clash.common.log

object Log {
    private const val TAG = "CrowVPN"

    fun i(message: String, throwable: Throwable? = null) = android.util.Log.i(TAG, message, throwable)

    fun w(message: String, throwable: Throwable? = null) = android.util.Log.w(TAG, message, throwable)
}
