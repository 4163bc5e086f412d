/*
 * Koin module that supplies one shared Room database, stored in the file merchant.db and upgraded
 * with MIGRATION_1_2, along with a single BaseDbService.
 */
package am.telcell.telcellmerchant.connector.db

import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.db.room.MIGRATION_1_2
import am.telcell.telcellmerchant.services.db.room.MerchantDatabase
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val databaseProviderModule = module {
    single {
        Room.databaseBuilder(
            androidContext(),
            MerchantDatabase::class.java,
            "merchant.db"
        )
            .addMigrations(MIGRATION_1_2)
            .build()
    }
    // get() has Koin supply the constructor argument, matched by its type, from this container's
    // definitions.
    single { BaseDbService(get()) }
}
