/*
 * Exposes the DAOs of one MerchantDatabase through a single service, so callers reach every table
 * without holding the Room database itself.
 */
package am.telcell.telcellmerchant.services.db

import am.telcell.telcellmerchant.services.db.room.MerchantDatabase
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentialsDao
import am.telcell.telcellmerchant.services.db.room.user.EmoneyAccountDao
import am.telcell.telcellmerchant.services.db.room.user.TempUserAccountDao
import am.telcell.telcellmerchant.services.db.room.user.UserAccountDao

/**
 * Each accessor delegates straight to the database with no caching or extra logic of its own.
 */
class BaseDbService(private val merchantDatabase: MerchantDatabase) {

    fun companyCredentialsDao(): CompanyCredentialsDao =
        merchantDatabase.companyCredentialsDao()

    /**
     * Delegates to userAccountDataDao; the database getter's name differs from this accessor's
     * name.
     */
    fun userAccountDao(): UserAccountDao =
        merchantDatabase.userAccountDataDao()

    fun emoneyAccountDao(): EmoneyAccountDao =
        merchantDatabase.emoneyAccountDao()

    fun tempUserAccountDao(): TempUserAccountDao =
        merchantDatabase.tempUserAccountDataDao()

    /**
     * QrItemDao sits in this package rather than under room, so it needs no import here.
     */
    fun qrItemDao(): QrItemDao =
        merchantDatabase.qrItemDao()
}
