/*
 * Upgrades a version 1 database to version 2 by adding two text columns.
 */
package am.telcell.telcellmerchant.services.db.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The DEFAULT fills existing rows so NOT NULL holds.
        database.execSQL("ALTER TABLE QrItem ADD COLUMN extra TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE credentials ADD COLUMN brandName TEXT NOT NULL DEFAULT ''")
    }
}
