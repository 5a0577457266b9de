/*
 * Static shortcuts that fetch the shared database from Database.Companion and open its imported or
 * pending DAO on each call.
 */
package com.github.kr328.clash.service.data;

import androidx.compose.ui.text.android.LayoutHelper;

import okhttp3.Request$Builder;

public abstract class DaosKt {

    public static final Request$Builder ImportedDao() {
        return Database.Companion.getDatabase().openImportedDao();
    }

    public static final LayoutHelper PendingDao() {
        return Database.Companion.getDatabase().openPendingDao();
    }

}
