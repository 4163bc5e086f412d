/*
 * Registers Koin bindings for the SSN flow: one shared API service built by RestApiCreator, a
 * repository wrapping it, and three view models. Two of the view models take runtime parameters,
 * which are destructured by position, so callers must pass them in the declared order. All other
 * dependencies resolve from the graph.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.company_selector

import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.presentation.auth.snn.input_passport.InputSsnCheckupRequisiteViewModel
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.InputSsnViewModel
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.SsnRepository
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.SsnRepositoryImpl
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.SsnService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val snnModule = module {
    // Created once per Koin container and shared by every repository built below.
    single { get<RestApiCreator>()
        .createApiService(SsnService::class.java, EncryptedTelcellConfigType) }
    // Built fresh on each resolution around the shared service.
    factory<SsnRepository> { SsnRepositoryImpl(get()) }
    viewModel { (ssnNumber: String, organisationsList: List<Company>) -> CompanySelectorViewModel(
        ssnNumber,
        organisationsList,
        get(),
        get(),
        get(),
        get()
    )}
    viewModel { InputSsnViewModel(get(), get(), get()) }
    // Parameters are positional, so the second value passed becomes checkupPart.
    viewModel { (ssnNumber: String, passportNumber: String, company: Company) ->
        InputSsnCheckupRequisiteViewModel(
            ssn = ssnNumber,
            checkupPart = passportNumber,
            company = company,
            router = get(),
            rm = get(),
            ssnRepository = get(),
            saveCompanyUseCase = get()
        )
    }
}
