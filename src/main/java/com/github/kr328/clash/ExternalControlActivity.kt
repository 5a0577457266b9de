/*
 * Target of the "toggle_clash" shortcut that MainActivity publishes: with ACTION_TOGGLE_CLASH it
 * stops the clash service when it runs and starts it otherwise. When the VPN still needs the
 * user's consent, it opens MainActivity instead, whose connect flow asks for it. It shows nothing.
 */
package com.github.kr328.clash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService

class ExternalControlActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.action == Intents.ACTION_TOGGLE_CLASH) {
            if (Remote.broadcasts._isOpen) {
                stopClashService()
            } else if (startClashService() != null) {
                startActivity(MainActivity::class.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        finish()
    }
}
