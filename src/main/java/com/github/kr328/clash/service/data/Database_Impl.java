/*
 * Hand-written in place of the code Room's annotation processor would generate (the build runs
 * none): creates the imported, pending and selections tables, checks their layout when Room asks,
 * enables foreign keys so a profile's selections go with it, and hands out the DAOs.
 */
package com.github.kr328.clash.service.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room.databaseBuilder finds this class by the Database name plus the _Impl suffix in the same
 * package, so renaming or moving either breaks opening the database.
 */
public final class Database_Impl extends Database {
    /**
     * This is the shared layout of imported and pending: uuid is the primary key and only
     * ageSecretKey may be null, which onValidateSchema must describe column for column.
     */
    private static final String PROFILE_COLUMNS = " (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, "
            + "`type` TEXT NOT NULL, `source` TEXT NOT NULL, `interval` INTEGER NOT NULL, "
            + "`upload` INTEGER NOT NULL, `download` INTEGER NOT NULL, `total` INTEGER NOT NULL, "
            + "`expire` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `ageSecretKey` TEXT, "
            + "PRIMARY KEY(`uuid`))";

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The schema is at version 1; Room records the identity hash "profiles-1" and checks it on
        // later opens, so any change to the tables here needs a new version and hash together.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `imported`" + PROFILE_COLUMNS);
                db.execSQL("CREATE TABLE IF NOT EXISTS `pending`" + PROFILE_COLUMNS);
                // The composite key allows one saved choice per selector per profile, and the
                // foreign key ties each choice to an imported profile only, so renaming or
                // deleting that row carries its choices along.
                db.execSQL("CREATE TABLE IF NOT EXISTS `selections` (`uuid` TEXT NOT NULL, "
                        + "`proxy` TEXT NOT NULL, `selected` TEXT NOT NULL, PRIMARY KEY(`uuid`, `proxy`), "
                        + "FOREIGN KEY(`uuid`) REFERENCES `imported`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The child table is dropped first, before the table its foreign key points at.
                db.execSQL("DROP TABLE IF EXISTS `selections`");
                db.execSQL("DROP TABLE IF EXISTS `imported`");
                db.execSQL("DROP TABLE IF EXISTS `pending`");
            }

            // Nothing is seeded when the database is first created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(db);
            }

            /**
             * Compares the expected description of each table with what TableInfo.read finds,
             * in the order imported, pending, selections, and stops at the first mismatch.
             */
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // imported and pending have the same eleven columns; only ageSecretKey may be null.
                for (String table : new String[]{"imported", "pending"}) {
                    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(11);
                    // The arguments are name, SQL type, not-null, primary-key position (1 for
                    // uuid, 0 for non-key columns), no default, and created from an entity.
                    _columns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                    for (String text : new String[]{"name", "type", "source"}) {
                        _columns.put(text, new TableInfo.Column(text, "TEXT", true, 0, null, 1));
                    }
                    for (String number : new String[]{"interval", "upload", "download", "total", "expire", "createdAt"}) {
                        _columns.put(number, new TableInfo.Column(number, "INTEGER", true, 0, null, 1));
                    }
                    _columns.put("ageSecretKey", new TableInfo.Column("ageSecretKey", "TEXT", false, 0, null, 1));
                    // No foreign keys or indices are expected here, so an index added to the
                    // create statements would fail validation.
                    final TableInfo _info = new TableInfo(table, _columns, new HashSet<>(0), new HashSet<>(0));
                    final TableInfo _existing = TableInfo.read(_db, table);
                    // TableInfo.read describes the live table, and any difference in a column's
                    // type, nullability or key position returns a failure that Room reports
                    // instead of opening.
                    if (!_info.equals(_existing)) {
                        return new RoomOpenHelper.ValidationResult(false, table + "\n"
                                + " Expected:\n" + _info + "\n"
                                + " Found:\n" + _existing);
                    }
                }
                final HashMap<String, TableInfo.Column> _columnsSelections = new HashMap<String, TableInfo.Column>(3);
                _columnsSelections.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                // The proxy column is at key position 2, matching PRIMARY KEY(uuid, proxy) in
                // createAllTables.
                _columnsSelections.put("proxy", new TableInfo.Column("proxy", "TEXT", true, 2, null, 1));
                _columnsSelections.put("selected", new TableInfo.Column("selected", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSelections = new HashSet<TableInfo.ForeignKey>(1);
                // Links selections.uuid to imported.uuid with CASCADE for both actions.
                _foreignKeysSelections.add(new TableInfo.ForeignKey("imported", "CASCADE", "CASCADE", Arrays.asList("uuid"), Arrays.asList("uuid")));
                final TableInfo _infoSelections = new TableInfo("selections", _columnsSelections, _foreignKeysSelections, new HashSet<>(0));
                final TableInfo _existingSelections = TableInfo.read(_db, "selections");
                if (!_infoSelections.equals(_existingSelections)) {
                    return new RoomOpenHelper.ValidationResult(false, "selections\n"
                            + " Expected:\n" + _infoSelections + "\n"
                            + " Found:\n" + _existingSelections);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "profiles-1", "profiles-1");
        // The helper file takes the name given to the builder in Database.kt, "profiles".
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The invalidation tracker must list all three tables so Room can tell observers which
        // tables changed.
        return new InvalidationTracker(this, "imported", "pending", "selections");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Selections are cleared before imported, the same child-first order used when dropping
        // the tables.
        db.execSQL("DELETE FROM `selections`");
        db.execSQL("DELETE FROM `imported`");
        db.execSQL("DELETE FROM `pending`");
    }

    @Override
    public ImportedDao openImportedDao() {
        // Each call builds a new DAO over this database; ProfileManager opens its DAOs once and
        // keeps them as fields.
        return new ImportedDao(this);
    }

    @Override
    public PendingDao openPendingDao() {
        return new PendingDao(this);
    }

    @Override
    public SelectionDao openSelectionProxyDao() {
        return new SelectionDao(this);
    }
}
