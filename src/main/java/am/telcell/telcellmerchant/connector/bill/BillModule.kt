package am.telcell.telcellmerchant.connector.bill

import am.telcell.telcellmerchant.network.bill.InvoiceService
import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.presentation.invoice.DeleteInvoiceViewModel
import am.telcell.telcellmerchant.presentation.invoice.InvoiceListViewModel
import am.telcell.telcellmerchant.repo.invocie.IInvoiceTelcellRepository
import am.telcell.telcellmerchant.repo.invocie.InvoiceTelcellRepository
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

val invoiceModule = module {
    single {
        val restApiCreator: RestApiCreator = get()
        restApiCreator.createApiService(InvoiceService::class.java, EncryptedTelcellConfigType)
    }

    // A new repository is created per injection, but all share the single InvoiceService.
    factory<IInvoiceTelcellRepository> {
        InvoiceTelcellRepository(invoiceService = get())
    }

    // The list type is supplied by the caller at resolve time.
    viewModel { (type: Int) ->
        InvoiceListViewModel(
            invoiceListType = type,
            invoiceTelcellRepository = get(),
            invoiceShopRepository = get(),
            resourceManager = get()
        )
    }

    // The caller must pass the id list through parametersOf when resolving; the list is untyped
    // here, so its element type is not checked.
    viewModel { (invoiceList: List<*>) ->
        DeleteInvoiceViewModel(
            idList = invoiceList,
            router = get(),
            invoiceShopRepository = get()
        )
    }
}
