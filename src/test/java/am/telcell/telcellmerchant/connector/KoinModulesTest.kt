/*
 * Checks that Koin can build every definition of the dependency graph the app starts. First it
 * makes one call through a service created by the REST service creator. Then it runs checkModules
 * over the global container, which tries to create each definition and fails the test on any that
 * cannot be resolved. The block supplies sample parameters for the view models and network objects
 * whose definitions take them: identifier strings, a company, response objects, a page index, a
 * config and a cache directory.
 */
package am.telcell.telcellmerchant.connector

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.entity.payment.ConfirmationResponseData
import am.telcell.telcellmerchant.entity.qr.QrItem
import am.telcell.telcellmerchant.home.history.ViewModel.HistoryTransactionViewModel
import am.telcell.telcellmerchant.home.receipt.ReceiptViewModel
import am.telcell.telcellmerchant.home.scan_wallet.ViewModel.CheckInvoiceViewModel
import am.telcell.telcellmerchant.home.scan_wallet.view.ResultViewModel
import am.telcell.telcellmerchant.network.restclient.EmptyOrNullConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.network.restclient.okhttp.OkHttpProps
import am.telcell.telcellmerchant.network.restclient.retrofit.OkHttpConfig
import am.telcell.telcellmerchant.network.restclient.retrofit.RetrofitQualifier
import am.telcell.telcellmerchant.presentation.auth.current_device.CurrentDeviceSelectorViewModel
import am.telcell.telcellmerchant.presentation.auth.snn.company_selector.CompanySelectorViewModel
import am.telcell.telcellmerchant.presentation.auth.snn.input_passport.InputSsnCheckupRequisiteViewModel
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company
import am.telcell.telcellmerchant.presentation.bank.BankTransferPrecheckResponse
import am.telcell.telcellmerchant.presentation.bank.confirm.BankTransferConfirmViewModel
import am.telcell.telcellmerchant.presentation.invoice.DeleteInvoiceViewModel
import am.telcell.telcellmerchant.presentation.invoice.InvoiceListViewModel
import am.telcell.telcellmerchant.presentation.phone.confirm.ConfirmSetPhoneNumberViewModel
import am.telcell.telcellmerchant.presentation.profile.MerchantLogoService
import am.telcell.telcellmerchant.presentation.qr.QrDetailsViewModel
import okhttp3.OkHttpClient
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.test.check.checkModules
import retrofit2.Retrofit
import java.io.File

class KoinModulesTest : AppTest() {

    /** Each definition of the modules App starts is created, with parameters where a screen passes them. */
    @Test
    fun everyDefinitionOfTheStartedAppResolves() {
        // One sample company, shared by the three SSN-flow view models below; each takes it along
        // with the ten-digit string.
        val company = Company("123", "Shop", "Yerevan", "Owner")
        // A service on the empty-body instance makes calls that read a model.
        GlobalContext.get().koin.get<RestApiCreator>()
            .createApiService(MerchantLogoService::class.java, EmptyOrNullConfigType).getMerchantLogo()
        GlobalContext.get().koin.checkModules {
            create<CompanySelectorViewModel> { parametersOf("1234567890", listOf(company)) }
            create<InputSsnCheckupRequisiteViewModel> { parametersOf("1234567890", "AN012", company) }
            create<CurrentDeviceSelectorViewModel> { parametersOf("1234567890", "AN012", company) }
            create<BankTransferConfirmViewModel> { parametersOf(BankTransferPrecheckResponse()) }
            create<CheckInvoiceViewModel> { parametersOf("1") }
            create<InvoiceListViewModel> { parametersOf(0) }
            create<DeleteInvoiceViewModel> { parametersOf(emptyList<Any>()) }
            create<QrDetailsViewModel> { parametersOf(QrItem("key", "shop@example.am", "Main")) }
            create<ResultViewModel> { parametersOf(ConfirmationResponseData()) }
            create<HistoryTransactionViewModel> { parametersOf(true) }
            create<ConfirmSetPhoneNumberViewModel> { parametersOf("1234567890", "+37491123456") }
            create<ReceiptViewModel> { parametersOf(ConfirmationResponseData()) }
            // OkHttpClient and Retrofit are looked up under qualifiers, so each qualifier must
            // match the one its definition is registered with, or the check reports the definition
            // as missing.
            create<OkHttpClient.Builder> { parametersOf(OkHttpConfig()) }
            create<OkHttpClient>(OkHttpProps.DEFAULT_CLIENT) { parametersOf(OkHttpConfig()) }
            create<Retrofit>(RetrofitQualifier.CACHED_INSTANCE) { parametersOf(File("cache")) }
        }
    }
}
