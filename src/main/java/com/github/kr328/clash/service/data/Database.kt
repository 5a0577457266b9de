// The profile database (Room): imported and pending profiles and the saved selector choices.
// Database_Impl is its hand-written Room implementation.
package com.github.kr328.clash.service.data

import androidx.room.Room
import androidx.room.RoomDatabase
import com.github.kr328.clash.common.Global

abstract class Database : RoomDatabase() {
    abstract fun openImportedDao(): ImportedDao

    abstract fun openPendingDao(): PendingDao

    abstract fun openSelectionProxyDao(): SelectionDao

    companion object {
        /** Main-thread queries are allowed: the clash service reads selections as it starts. */
        val database: Database by lazy {
            Room.databaseBuilder(Global.application, Database::class.java, "profiles")
                .allowMainThreadQueries()
                .build()
        }
    }
}
