/*
 * Room insertion adapter serving several tables, where the int given to the constructor picks one:
 * 0 inserts into pending with INSERT OR REPLACE, 1 into imported with INSERT OR ABORT, any other
 * value yields the selections insert. createQuery supplies the SQL and bind fills its placeholders
 * from a Pending, an Imported or, in the default branch, a Selection entity, so the column order
 * in each SQL string and the bind indexes must stay in step.
 */
package com.github.kr328.clash.service.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PendingDao_Impl$1 extends EntityInsertionAdapter<Object> {
    /**
     * Chooses table and conflict policy in both createQuery and bind; fixed at construction.
     */
    public final int $r8$classId;
    /**
     * The DAO that owns this adapter.
     */
    public final Object this$0;

    public PendingDao_Impl$1(Object dao, Database_Impl database_Impl, int i) {
        // Hands the database to Room's shared-statement base so the compiled statement can be
        // reused across inserts.
        super(database_Impl);
        this.$r8$classId = i;
        this.this$0 = dao;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.$r8$classId) {
            case 0:
                // REPLACE removes a row that conflicts on a unique constraint and inserts the new
                // one, so re-adding a matching pending entry overwrites it.
                return "INSERT OR REPLACE INTO `pending` (`uuid`,`name`,`type`,`source`,`interval`,`upload`,`download`,`total`,`expire`,`createdAt`,`ageSecretKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // ABORT makes a conflicting insert fail with an error instead of overwriting an
                // existing imported row.
                return "INSERT OR ABORT INTO `imported` (`uuid`,`name`,`type`,`source`,`interval`,`upload`,`download`,`total`,`expire`,`createdAt`,`ageSecretKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `selections` (`uuid`,`proxy`,`selected`) VALUES (?,?,?)";
        }
    }

    /**
     * Placeholders are 1-based and follow the column list in createQuery: 1 uuid, 2 name, 3 type,
     * 4 source, 5 to 10 the numeric fields, 11 ageSecretKey.
     */
    public void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.$r8$classId) {
            case 0: {
                Pending pending = (Pending) obj;
                // The uuid is stored in its string form, such as
                // 123e4567-e89b-12d3-a456-426614174000; a null uuid throws here instead of binding
                // NULL.
                statement.bindString(1, pending.uuid.toString());
                String name = pending.name;
                // Nullable text is bound as SQL NULL explicitly, since the SQLite bindString
                // rejects a null value.
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                // The enum is stored by its constant name, so renaming a constant changes the text
                // written.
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
                if (ageSecretKey == null) {
                    statement.bindNull(11);
                    // Returning after the last column keeps control from falling into the default
                    // branch, which would cast this Pending to Imported.
                    return;
                } else {
                    statement.bindString(11, ageSecretKey);
                    return;
                }
            }
            case 1: {
                // The imported branch binds the same eleven columns in the same order.
                Imported imported = (Imported) obj;
                statement.bindString(1, imported.uuid.toString());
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
                // Same null handling as the pending branch: a missing key is stored as SQL NULL.
                if (ageSecretKey == null) {
                    statement.bindNull(11);
                    return;
                } else {
                    statement.bindString(11, ageSecretKey);
                    return;
                }
            }
            default: {
                // The selections branch binds the profile uuid, the group and its chosen member.
                Selection selection = (Selection) obj;
                statement.bindString(1, selection.uuid.toString());
                statement.bindString(2, selection.proxy);
                statement.bindString(3, selection.selected);
            }
        }
    }
}
