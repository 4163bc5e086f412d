/*
 * Koin module for the offer screen: one factory builds OfferService through RestApiCreator with
 * the encrypted config, another builds OfferRepositoryImpl, and viewModel supplies OfferViewModel,
 * each on demand.
 */
package am.telcell.telcellmerchant.connector.auth

import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.presentation.auth.offer.OfferViewModel
import am.telcell.telcellmerchant.repo.auth.offer.OfferRepository
import am.telcell.telcellmerchant.repo.auth.offer.OfferRepositoryImpl
import am.telcell.telcellmerchant.repo.auth.offer.OfferService

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val offerModule = module {

    factory {
        get<RestApiCreator>()
            .createApiService(OfferService::class.java, EncryptedTelcellConfigType)
    }


    factory<OfferRepository> {
        // Both arguments are resolved by type from the Koin graph, and resolution fails if either
        // type has no definition.
        OfferRepositoryImpl(
                get(),
                get()
        )
    }


    /** ViewModels */
    viewModel {
        OfferViewModel(
                get(),
                get())
    }

}
