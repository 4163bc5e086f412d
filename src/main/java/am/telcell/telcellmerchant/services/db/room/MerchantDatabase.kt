package am.telcell.telcellmerchant.services.db.room

import am.telcell.telcellmerchant.services.db.QrItemDao
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentialsDao
import am.telcell.telcellmerchant.services.db.room.user.EmoneyAccountDao
import am.telcell.telcellmerchant.services.db.room.user.TempUserAccountDao
import am.telcell.telcellmerchant.services.db.room.user.UserAccountDao
import androidx.room.RoomDatabase

/**
 * Room generates the implementations of these abstract DAO getters; BaseDbService exposes them to
 * callers.
 */
abstract class MerchantDatabase : RoomDatabase() {
    abstract fun companyCredentialsDao(): CompanyCredentialsDao
    abstract fun userAccountDataDao(): UserAccountDao
    abstract fun tempUserAccountDataDao(): TempUserAccountDao
    abstract fun emoneyAccountDao(): EmoneyAccountDao
    abstract fun qrItemDao(): QrItemDao
}
