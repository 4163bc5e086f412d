/*
 * Registers preference storage with Koin: one PreferencesService built on the application, which
 * the single MerchantHolder then uses.
 */
package am.telcell.telcellmerchant.connector

import am.telcell.telcellmerchant.data.MerchantHolder
import am.telcell.telcellmerchant.data.MerchantHolderPreferencesImpl
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesDefaultService
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val sharedPreferencesModule = module {
    single<PreferencesService> { PreferencesDefaultService(androidApplication()) }

    // get() resolves the PreferencesService singleton above, so the holder always receives that
    // same instance.
    single<MerchantHolder> { MerchantHolderPreferencesImpl(get()) }
}
