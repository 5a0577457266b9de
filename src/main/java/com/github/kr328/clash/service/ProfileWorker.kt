// Keeps the app in the foreground while a subscription is imported, on devices that stop
// background work early; the profile manager stops it when the commit ends.
package com.github.kr328.clash.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat

class ProfileWorker : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel("profile_worker", "Profiles", NotificationManager.IMPORTANCE_MIN),
            )
        }
        val notification = NotificationCompat.Builder(this, "profile_worker")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("Updating profile")
            .build()
        startForeground(1, notification)
        return START_NOT_STICKY
    }
}
