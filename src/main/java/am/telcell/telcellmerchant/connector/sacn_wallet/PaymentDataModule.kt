/*
 * Registers the Koin definitions for creating and checking invoices: one shared API service from
 * RestApiCreator, two singleton repositories built on that service plus the preferences and
 * database services, and two view models resolved per owner. Every get() resolves when its
 * definition is first created, so the referenced types must be defined in a loaded module by then.
 */
package am.telcell.telcellmerchant.connector.sacn_wallet

import am.telcell.telcellmerchant.home.scan_wallet.Repository.CheckInvoiceRepository
import am.telcell.telcellmerchant.home.scan_wallet.Repository.ICheckInvoiceRepository
import am.telcell.telcellmerchant.home.scan_wallet.Repository.InvoiceShopRepository
import am.telcell.telcellmerchant.home.scan_wallet.Repository.InvoiceShopRepositoryImpl
import am.telcell.telcellmerchant.home.scan_wallet.ViewModel.CheckInvoiceViewModel
import am.telcell.telcellmerchant.home.scan_wallet.ViewModel.CreateInvoiceViewModel
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.network.scan_wallet.InvoiceShopService
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.utils.AnimatedRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val paymentDataModule = module {
    // No explicit type is given, so the binding takes createApiService's return type, and later
    // get() calls for InvoiceShopService only resolve if that type matches.
    single {
        val restApiCreator = get<RestApiCreator>()
        restApiCreator.createApiService(
            InvoiceShopService::class.java
        )
    }


    // Bound to the interface, so lookups must ask for InvoiceShopRepository, not the
    // implementation class.
    single<InvoiceShopRepository> {
        val invoiceShopService: InvoiceShopService = get()
        val preferencesService: PreferencesService = get()
        val dbService: BaseDbService = get()
        InvoiceShopRepositoryImpl(invoiceShopService, preferencesService, dbService)
    }

    viewModel {
        val repository = get<InvoiceShopRepository>()
        val resourceManager = get<ResourceManager>()
        val router = get<AnimatedRouter>()
        CreateInvoiceViewModel(
            repository,
            resourceManager,
            router
        )
    }
    // Reuses the same singleton service instance as the other repository.
    single<ICheckInvoiceRepository> {
        val invoiceShopService: InvoiceShopService = get()
        val preferencesService: PreferencesService = get()
        val dbService: BaseDbService = get()
        CheckInvoiceRepository(invoiceShopService, preferencesService, dbService)
    }

    // The invoice id is passed in as the first definition parameter
    viewModel { (invoiceId: String) ->
        val checkInvoiceRepository = get<ICheckInvoiceRepository>()
        val router = get<AnimatedRouter>()
        val resourceManager = get<ResourceManager>()
        // Callers must pass the invoice id via parametersOf, or the destructuring above fails.
        CheckInvoiceViewModel(
            invoiceId,
            checkInvoiceRepository,
            router,
            resourceManager
        )
    }

}
