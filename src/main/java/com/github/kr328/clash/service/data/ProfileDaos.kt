// Rows of the profile database and the DAOs that read and write them. Writes go through the
// PendingDao_Impl$1 / $2 statement adapters.
package com.github.kr328.clash.service.data

import com.github.kr328.clash.service.model.Profile
import java.util.UUID

/** The columns imported and pending share; the subscription figures stay 0 here. */
abstract class Entry(
    @JvmField val uuid: UUID,
    @JvmField val name: String,
    @JvmField val type: Profile.Type,
    @JvmField val source: String,
    @JvmField val interval: Long,
    @JvmField val createdAt: Long,
    @JvmField val ageSecretKey: String?,
) {
    /**
     * Plain initialised fields rather than constructor parameters, so no row built by EntryDao can
     * carry other values for them.
     */
    @JvmField val upload = 0L
    @JvmField val download = 0L
    @JvmField val total = 0L
    @JvmField val expire = 0L
}

/**
 * Imported and Pending add nothing to Entry; the separate types let each DAO be typed to its own
 * table's rows.
 */
class Imported(
    uuid: UUID, name: String, type: Profile.Type, source: String, interval: Long, createdAt: Long, ageSecretKey: String?,
) : Entry(uuid, name, type, source, interval, createdAt, ageSecretKey)

class Pending(
    uuid: UUID, name: String, type: Profile.Type, source: String, interval: Long, createdAt: Long, ageSecretKey: String?,
) : Entry(uuid, name, type, source, interval, createdAt, ageSecretKey)

/** The member [selected] of the selector group [proxy] in profile [uuid]. */
class Selection(@JvmField val uuid: UUID, @JvmField val proxy: String, @JvmField val selected: String)

/**
 * Reads any table that has Entry's seven columns; row turns one cursor row into T, taking its
 * arguments in the SELECT's column order, so a constructor reference fits.
 */
open class EntryDao<T : Entry>(
    private val db: Database,
    private val table: String,
    private val row: (UUID, String, Profile.Type, String, Long, Long, String?) -> T,
) {
    fun queryAll(): List<T> = query("", arrayOf())

    /**
     * The uuid is matched as its string form; with no match this is null, and with several matches
     * the first row returned wins.
     */
    fun queryByUUID(uuid: UUID): T? = query(" WHERE uuid = ?", arrayOf(uuid.toString())).firstOrNull()

    /**
     * Reads and converts the whole row, so a type column that names no Profile.Type makes valueOf
     * throw rather than return false.
     */
    fun exists(uuid: UUID) = queryByUUID(uuid) != null

    /**
     * Deletes every row with that uuid; when none match, it is no error.
     */
    fun remove(uuid: UUID) = db.openHelper.writableDatabase
        .execSQL("DELETE FROM $table WHERE uuid = ?", arrayOf(uuid.toString()))

    /**
     * where is appended right after the table name, so it must start with a space, as " WHERE uuid
     * = ?" does; use closes the cursor even when a row conversion throws.
     */
    private fun query(where: String, args: Array<Any?>) = db.query(
        "SELECT uuid, name, type, source, interval, createdAt, ageSecretKey FROM $table$where", args,
    ).use { c ->
        buildList {
            // Cursor indexes 0 to 6 follow the SELECT list; ageSecretKey may come back null.
            while (c.moveToNext()) add(
                row(
                    UUID.fromString(c.getString(0)), c.getString(1), Profile.Type.valueOf(c.getString(2)),
                    c.getString(3), c.getLong(4), c.getLong(5), c.getString(6),
                ),
            )
        }
    }
}

class ImportedDao(db: Database_Impl) : EntryDao<Imported>(db, "imported", ::Imported) {
    private val inserter = `PendingDao_Impl$1`(this, db, 1)
    private val updater = `PendingDao_Impl$2`(this, db, 1)

    fun insert(imported: Imported) = inserter.insert(imported)

    fun update(imported: Imported) = updater.handle(imported)
}

class PendingDao(db: Database_Impl) : EntryDao<Pending>(db, "pending", ::Pending) {
    private val inserter = `PendingDao_Impl$1`(this, db, 0)

    /** Replaces any pending row with the same uuid. */
    fun insert(pending: Pending) = inserter.insert(pending)
}

class SelectionDao(private val db: Database_Impl) {
    private val inserter = `PendingDao_Impl$1`(this, db, 2)

    /**
     * Each Selection takes the uuid passed in, since only proxy and selected are read; no rows
     * gives an empty list.
     */
    fun querySelections(uuid: UUID): List<Selection> =
        db.query("SELECT proxy, selected FROM selections WHERE uuid = ?", arrayOf(uuid.toString())).use { c ->
            buildList { while (c.moveToNext()) add(Selection(uuid, c.getString(0), c.getString(1))) }
        }

    /** Replaces the saved choice of the same group. */
    fun setSelected(selection: Selection) = inserter.insert(selection)
}
