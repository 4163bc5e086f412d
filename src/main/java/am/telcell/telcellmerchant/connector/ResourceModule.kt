/*
 * Registers ResourceManager and AmountUtils with Koin so other code can inject them.
 */
package am.telcell.telcellmerchant.connector

import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AmountUtils
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val resourceModule = module {
    // A factory builds a new ResourceManager for every injection.
    factory { ResourceManager(androidContext()) }
    single { AmountUtils() }
}
