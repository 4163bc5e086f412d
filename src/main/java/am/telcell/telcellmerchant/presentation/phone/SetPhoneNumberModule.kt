/*
 * Registers the phone-number setup chain with Koin. It holds the REST service built with the
 * encrypted config, a repository built from that service and a database service, a use case, and
 * two view models. The service, repository and use case are factories, so each injection gets a
 * new instance.
 */
package am.telcell.telcellmerchant.presentation.phone

import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.presentation.phone.confirm.ConfirmSetPhoneNumberViewModel
import am.telcell.telcellmerchant.presentation.phone.precheck.SetPhonePrecheckViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val setPhoneNumberModule = module {
    factory<SetPhoneNumberService> {
        get<RestApiCreator>().createApiService(
                SetPhoneNumberService::class.java,
                EncryptedTelcellConfigType
        )
    }
    factory<ISetPhoneNumberRepository> {
        SetPhoneNumberRepository(
                get(),
                get()
        )
    }
    factory<SetPhoneUseCase> { SetPhoneUseCaseImpl(get()) }

    viewModel {
        SetPhonePrecheckViewModel(
                get(),
                get(),
                get(),
                get()
        )
    }
    // Parameters are read by position, so callers must pass the transaction code first and the
    // phone number second.
    viewModel { params ->
        val transCode: String = params[0]
        val phoneNumber: String = params[1]
        ConfirmSetPhoneNumberViewModel(
                transCode,
                phoneNumber,
                get(),
                get(),
                get(),
                get()
        )
    }
}
