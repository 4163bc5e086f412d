/*
 * Registers Koin bindings for the content feature: one shared ContentService built with the
 * encrypted config type, and a fresh repository per injection.
 */
package am.telcell.telcellmerchant.network.content

import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import org.koin.dsl.module

val contentModule = module {

    single<ContentService> {
        get<RestApiCreator>().createApiService(
            ContentService::class.java,
            EncryptedTelcellConfigType
        )
    }

    // The two get() calls resolve ContentService and MerchantHolder by constructor parameter type.
    factory<ContentRepo> { ContentRepoImpl(get(), get()) }
}
