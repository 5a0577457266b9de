/*
 * Room update adapter whose constructor int picks the table: 0 updates pending with UPDATE OR
 * REPLACE, any other value updates imported with UPDATE OR ABORT. bind writes all eleven columns
 * from the entity and then binds its uuid again as the twelfth placeholder for the WHERE clause,
 * so only the row carrying the entity's own uuid is rewritten.
 */
package com.github.kr328.clash.service.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.UUID;

public final class PendingDao_Impl$2 extends EntityDeletionOrUpdateAdapter<Object> {
    public final int $r8$classId;
    public final Object this$0;

    public PendingDao_Impl$2(Object dao, Database_Impl database_Impl, int i) {
        super(database_Impl);
        this.$r8$classId = i;
        this.this$0 = dao;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.$r8$classId) {
            case 0:
                // SET rewrites every column, uuid included, and WHERE matches on uuid; REPLACE
                // settles a uniqueness conflict during the update by deleting the conflicting row.
                return "UPDATE OR REPLACE `pending` SET `uuid` = ?,`name` = ?,`type` = ?,`source` = ?,`interval` = ?,`upload` = ?,`download` = ?,`total` = ?,`expire` = ?,`createdAt` = ?,`ageSecretKey` = ? WHERE `uuid` = ?";
            default:
                // ABORT makes a conflicting update fail with an error instead of deleting another
                // row.
                return "UPDATE OR ABORT `imported` SET `uuid` = ?,`name` = ?,`type` = ?,`source` = ?,`interval` = ?,`upload` = ?,`download` = ?,`total` = ?,`expire` = ?,`createdAt` = ?,`ageSecretKey` = ? WHERE `uuid` = ?";
        }
    }

    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.$r8$classId) {
            case 0: {
                Pending pending = (Pending) obj;
                // Read once so the same value feeds both the SET value at index 1 and the WHERE
                // key at index 12.
                UUID uuid = pending.uuid;
                statement.bindString(1, uuid.toString());
                String name = pending.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                // The enum is stored by constant name, matching how the insertion adapter writes
                // it.
                String typeName = pending.type.name();
                if (typeName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, typeName);
                }
                String source = pending.source;
                if (source == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, source);
                }
                statement.bindLong(5, pending.interval);
                statement.bindLong(6, pending.upload);
                statement.bindLong(7, pending.download);
                statement.bindLong(8, pending.total);
                statement.bindLong(9, pending.expire);
                statement.bindLong(10, pending.createdAt);
                String ageSecretKey = pending.ageSecretKey;
                // A null key is written as SQL NULL, clearing any value the row held before.
                if (ageSecretKey == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, ageSecretKey);
                }
                // Index 12 is the WHERE key and uses the same uuid as column 1, so an update never
                // moves a row to another uuid: an entity with uuid U rewrites only the row whose
                // uuid is U.
                statement.bindString(12, uuid.toString());
                // Returning keeps control from falling into the default branch, which would cast
                // the Pending to Imported.
                return;
            }
            // Every class id other than 0 is handled as an Imported update with the same twelve
            // placeholders.
            default: {
                Imported imported = (Imported) obj;
                UUID uuid = imported.uuid;
                statement.bindString(1, uuid.toString());
                String name = imported.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                String typeName = imported.type.name();
                if (typeName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, typeName);
                }
                String source = imported.source;
                if (source == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, source);
                }
                statement.bindLong(5, imported.interval);
                statement.bindLong(6, imported.upload);
                statement.bindLong(7, imported.download);
                statement.bindLong(8, imported.total);
                statement.bindLong(9, imported.expire);
                statement.bindLong(10, imported.createdAt);
                String ageSecretKey = imported.ageSecretKey;
                if (ageSecretKey == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, ageSecretKey);
                }
                // Without this bind the twelfth placeholder would stay NULL in SQLite, and WHERE
                // uuid = NULL matches no row.
                statement.bindString(12, uuid.toString());
                return;
            }
        }
    }
}
