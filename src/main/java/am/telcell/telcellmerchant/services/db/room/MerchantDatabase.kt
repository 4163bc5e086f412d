/*
 * Declares the Room database holding company credentials, user, temporary user and e-money
 * accounts and QR items, and hands out one DAO for each of these entities.
 */
package am.telcell.telcellmerchant.services.db.room

import am.telcell.telcellmerchant.entity.qr.QrItem
import am.telcell.telcellmerchant.services.db.QrItemDao
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentialsDao
import am.telcell.telcellmerchant.services.db.room.user.EmoneyAccount
import am.telcell.telcellmerchant.services.db.room.user.EmoneyAccountDao
import am.telcell.telcellmerchant.services.db.room.user.TempUserAccount
import am.telcell.telcellmerchant.services.db.room.user.TempUserAccountDao
import am.telcell.telcellmerchant.services.db.room.user.UserAccount
import am.telcell.telcellmerchant.services.db.room.user.UserAccountDao
import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Raising version needs a Migration from the previous one, as MIGRATION_1_2 covers 1 to 2;
 * exportSchema false means Room writes no schema JSON file.
 */
@Database(
    entities = [CompanyCredentials::class, UserAccount::class, TempUserAccount::class, EmoneyAccount::class, QrItem::class],
    version = 2,
    exportSchema = false
)
/**
 * Room generates the subclass that implements these abstract DAO getters.
 */
abstract class MerchantDatabase : RoomDatabase() {
    abstract fun companyCredentialsDao(): CompanyCredentialsDao
    abstract fun userAccountDataDao(): UserAccountDao
    abstract fun tempUserAccountDataDao(): TempUserAccountDao
    abstract fun emoneyAccountDao(): EmoneyAccountDao
    abstract fun qrItemDao(): QrItemDao
}
