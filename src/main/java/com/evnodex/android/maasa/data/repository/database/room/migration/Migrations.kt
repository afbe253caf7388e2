/*
 * Gives Room four Migration steps, from 1 to 5, which all run the same rebuild; checkMigration
 * runs that rebuild on a new database too. For each table in a fixed list, rebuild reads the
 * current columns, moves an existing table aside under an _old name, creates the version-5 table
 * and copies over the columns both share. Every step ends in the version-5 shape, so a later step
 * in a chain finds version-5 tables and simply rebuilds them again.
 */
package com.evnodex.android.maasa.data.repository.database.room.migration

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Only version 5 is known (the exported schema, the same as the asset SRv2.sqlite); nothing
 * tells what versions 1 to 4 held. So every step brings each table of version 5 to its
 * version-5 shape: a missing table is created, an existing one is rebuilt, keeping its rows in
 * the columns it shares with version 5. A row that does not fit (a required column it never had)
 * is dropped; the downloaded content fills again on the next refresh.
 */
object Migrations {

    const val MAASA_DB_5 = 5

    /**
     * Room chains the steps, so opening a version-2 file runs rebuild three times: 2 to 3, then 3
     * to 4, then 4 to 5.
     */
    val MIGRATION_1_2 = toVersion5(1, 2)
    val MIGRATION_2_3 = toVersion5(2, 3)
    val MIGRATION_3_4 = toVersion5(3, 4)
    val MIGRATION_4_5 = toVersion5(4, 5)

    // The CREATE TABLE statements of the exported version-5 schema
    private val TABLES = listOf(
        "country" to "CREATE TABLE IF NOT EXISTS `country` (`countryId` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `flagUrl` TEXT, `messageWarning` INTEGER NOT NULL, `name` TEXT NOT NULL, `alternativeName` TEXT, `countryInfo` TEXT, `representativeListInCountry` TEXT, `emergencyNumberFireFighter` TEXT, `emergencyNumberAmbulance` TEXT, `emergencyNumberPolice` TEXT, `representativeListInGermany` TEXT, `representativesForEmergency` TEXT, `checkList` TEXT, `pictureUrl` TEXT, `appPictures` TEXT, `cautionaryNote` TEXT, `lastModified` INTEGER NOT NULL, `safetyNoteValidInfo` TEXT, `safetyNoteLastChanges` TEXT, `safetyNoteInfoBox` TEXT, `disclaimer` TEXT, `warnings` TEXT, `breakingNews` TEXT, PRIMARY KEY(`countryId`))",
        "holidays" to "CREATE TABLE IF NOT EXISTS `holidays` (`holidayId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `countryId` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `summary` TEXT NOT NULL)",
        "CountryMetaData" to "CREATE TABLE IF NOT EXISTS `CountryMetaData` (`countryId` TEXT NOT NULL, `favourite` INTEGER NOT NULL, `registeredForPush` INTEGER NOT NULL, PRIMARY KEY(`countryId`))",
        "travel_preparation" to "CREATE TABLE IF NOT EXISTS `travel_preparation` (`id` INTEGER NOT NULL, `contentId` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`contentId`))",
        "contact" to "CREATE TABLE IF NOT EXISTS `contact` (`name` TEXT NOT NULL, `phone` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`phone`))",
        "emergency_case" to "CREATE TABLE IF NOT EXISTS `emergency_case` (`contentId` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`contentId`))",
        "about_us" to "CREATE TABLE IF NOT EXISTS `about_us` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "checked_travel_preparation" to "CREATE TABLE IF NOT EXISTS `checked_travel_preparation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `countryId` TEXT NOT NULL, `travelPreparationContentId` TEXT NOT NULL)"
    )

    /**
     * RoomLocal calls this once on a database it has just created: it has no older version, so
     * it only gets the same version-5 tables (Room has made them already).
     */
    fun checkMigration(context: Context, db: SupportSQLiteDatabase) = rebuild(db)

    private fun toVersion5(from: Int, to: Int): Migration = object : Migration(from, to) {
        override fun migrate(db: SupportSQLiteDatabase) = rebuild(db)
    }

    /**
     * Tables missing from TABLES are never touched. A table the file lacks has no columns, so it
     * is only created and nothing is copied into it.
     */
    private fun rebuild(db: SupportSQLiteDatabase) {
        for ((table, create) in TABLES) {
            val old = columns(db, table)
            // The rename frees the name; without it, CREATE TABLE IF NOT EXISTS would find the old
            // table and leave its old shape in place.
            if (old.isNotEmpty()) db.execSQL("ALTER TABLE `$table` RENAME TO `${table}_old`")
            db.execSQL(create)
            if (old.isEmpty()) continue
            // Keeps the new table's columns that the old table also has, matched ignoring case as
            // SQLite does. Example: an old contact table with name and phone but no isChecked
            // copies `name`,`phone`, and every row then breaks the NOT NULL on isChecked.
            val kept = columns(db, table).filter { column -> old.any { it.equals(column, true) } }
                .joinToString(",") { "`$it`" }
            if (kept.isNotEmpty()) {
                // OR IGNORE drops only the offending row, either a NOT NULL miss as above or a
                // second row whose primary key was already copied; the first such row stays.
                db.execSQL("INSERT OR IGNORE INTO `$table` ($kept) SELECT $kept FROM `${table}_old`")
            }
            db.execSQL("DROP TABLE `${table}_old`")
        }
    }

    private fun columns(db: SupportSQLiteDatabase, table: String): List<String> =
        db.query("PRAGMA table_info(`$table`)").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(1) else null }.toList()
        }
}
