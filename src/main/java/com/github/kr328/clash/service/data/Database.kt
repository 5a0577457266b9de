// The profile database (Room): imported and pending profiles and the saved selector choices.
// Database_Impl is its hand-written Room implementation.
package com.github.kr328.clash.service.data

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import com.github.kr328.clash.common.Global

abstract class Database : RoomDatabase() {
    abstract fun openImportedDao(): ImportedDao

    abstract fun openPendingDao(): PendingDao

    abstract fun openSelectionProxyDao(): SelectionDao

    companion object {
        private var opened: Pair<Application, Database>? = null

        /**
         * One database per application instance. Main-thread queries are allowed: the clash
         * service reads selections as it starts.
         */
        val database: Database
            @Synchronized get() = opened?.takeIf { it.first === Global.application }?.second
                ?: Room.databaseBuilder(Global.application, Database::class.java, "profiles")
                    .allowMainThreadQueries()
                    .build()
                    .also { opened = Global.application to it }
    }
}
