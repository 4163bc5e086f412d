/*
 * Registers the code-verification part of the login flow with Koin: an API service, a repository,
 * three use cases and four view models. Koin resolves each `get()` only when an instance is first
 * requested, so the order of declarations here does not matter. Every requested type must still be
 * bound in some loaded module.
 */
package am.telcell.telcellmerchant.connector.auth

import am.telcell.telcellmerchant.DEVICE_ID
import am.telcell.telcellmerchant.domain.auth.codeverification.SendCodeUseCase
import am.telcell.telcellmerchant.domain.auth.codeverification.SendCodeUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.companycredentials.GetCompanyCredentialsUseCase
import am.telcell.telcellmerchant.domain.auth.companycredentials.GetCompanyCredentialsUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.companycredentials.UpdateAuthKeyUseCase
import am.telcell.telcellmerchant.domain.auth.companycredentials.UpdateAuthKeyUseCaseImpl
import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.presentation.auth.codeverification.EmailCodeVerificationViewModel
import am.telcell.telcellmerchant.presentation.auth.codeverification.PhoneCodeVerificationViewModel
import am.telcell.telcellmerchant.presentation.auth.usepoint.UpdateUsePointViewModel
import am.telcell.telcellmerchant.presentation.reusableview.smscodeverification.CellsCursorNavigatorViewModel
import am.telcell.telcellmerchant.repo.auth.codeverification.SendCredentialsRepo
import am.telcell.telcellmerchant.repo.auth.codeverification.SendCredentialsRepoImpl
import am.telcell.telcellmerchant.repo.auth.codeverification.SendCredentialsService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val codeVerificationModule = module {

    // `viewModel` bindings give each ViewModel owner its own instance rather than one shared
    // object. This one has no constructor dependencies.
    viewModel { CellsCursorNavigatorViewModel() }

    // `single` keeps one lazily created instance for the whole Koin container, so all injection
    // sites share it.
    single<SendCredentialsService> {
        // The API interface is built from its Java class, with `EncryptedTelcellConfigType` chosen
        // as the client configuration.
        get<RestApiCreator>().createApiService(
            SendCredentialsService::class.java,
            EncryptedTelcellConfigType
        )
    }

    // `deviceId` is looked up by the `DEVICE_ID` name qualifier, so only a binding registered
    // under that name satisfies it.
    single<SendCredentialsRepo> {
        SendCredentialsRepoImpl(
            sendCredentialsService = get(),
            dbService = get(),
            preferencesService = get(),
            deviceId = get(named(DEVICE_ID))
        )
    }

    // The lone `get()` is resolved from the constructor's parameter type, so that type needs
    // exactly one matching binding.
    single<SendCodeUseCase> { SendCodeUseCaseImpl(get()) }

    single<UpdateAuthKeyUseCase> { UpdateAuthKeyUseCaseImpl(get()) }

    single<GetCompanyCredentialsUseCase> { GetCompanyCredentialsUseCaseImpl(get()) }

    // Bindings not declared here, such as `router` and `resourceManager`, must come from another
    // loaded module, or creation fails at runtime.
    viewModel {
        EmailCodeVerificationViewModel(
            router = get(),
            sendCodeUseCase = get(),
            getCompanyCredentials = get(),
            phoneVerificationUseCase = get(),
            preferencesService = get(),
            resourceManager = get()
        )
    }

    viewModel {
        PhoneCodeVerificationViewModel(
            router = get(),
            authorizationRepo = get(),
            phoneVerificationUseCase = get(),
            resourceManager = get()
        )
    }

    // Repositories and use cases for the use-point update are injected from bindings outside this
    // module.
    viewModel {
        UpdateUsePointViewModel(
            router = get(),
            updateUsePointUseCase = get(),
            launchStatusUpdate = get(),
            offerRepo = get(),
            registerPartnerRepo = get()
        )
    }
}
