/*
 * Registers the invoice feature's dependencies with Koin: one shared InvoiceService built by
 * RestApiCreator, a repository that wraps it, and two view models whose first argument is supplied
 * by the caller when they are resolved.
 */
package am.telcell.telcellmerchant.connector.bill

import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.network.bill.InvoiceService
import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.presentation.invoice.DeleteInvoiceViewModel
import am.telcell.telcellmerchant.presentation.invoice.InvoiceListViewModel
import am.telcell.telcellmerchant.repo.invocie.IInvoiceTelcellRepository
import am.telcell.telcellmerchant.repo.invocie.InvoiceTelcellRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val invoiceModule = module {
    // Declared as single, so every get() of InvoiceService returns the same instance.
    single {
        val restApiCreator: RestApiCreator = get()
        // Passes EncryptedTelcellConfigType so the service is created with that configuration
        // type.
        restApiCreator.createApiService(InvoiceService::class.java, EncryptedTelcellConfigType)
    }

    // A factory builds a new repository for each injection, and each one wraps the single service
    // above.
    factory<IInvoiceTelcellRepository> {
        InvoiceTelcellRepository(invoiceService = get())
    }

    // The Int is taken from the parameters given at resolution, and resolving without one fails.
    viewModel { (type: Int) ->
        InvoiceListViewModel(
            type = type,
            invoiceTelcellRepository = get(),
            invoiceShopRepository = get(),
            resourceManager = get()
        )
    }

    // The caller must pass the invoice list through parametersOf when resolving.
    viewModel { (invoiceList: List<Invoice>) ->
        DeleteInvoiceViewModel(
            invoiceList = invoiceList,
            router = get(),
            repository = get()
        )
    }
}
