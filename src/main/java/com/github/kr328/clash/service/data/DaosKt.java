/*
 * Static shortcuts that fetch the shared database from Database.Companion and open its imported or
 * pending DAO on each call.
 */
package com.github.kr328.clash.service.data;

public abstract class DaosKt {

    public static final ImportedDao ImportedDao() {
        return Database.Companion.getDatabase().openImportedDao();
    }

    public static final PendingDao PendingDao() {
        return Database.Companion.getDatabase().openPendingDao();
    }

}
