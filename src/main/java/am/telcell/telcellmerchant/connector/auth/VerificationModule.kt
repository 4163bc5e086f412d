/*
 * Sets up Koin dependency injection for the verification flow. API service interfaces are built
 * through the shared RestApiCreator and passed into one AuthorizationRepo, which backs the use
 * cases that the verification view models receive. Each single definition is created once per Koin
 * container when first requested, then shared. Each viewModel definition makes a new instance for
 * each view model owner. Every bare get() is resolved by the parameter type at that position, so
 * constructor changes stay valid only while each type still has exactly one matching definition.
 */
package am.telcell.telcellmerchant.connector.auth

import am.telcell.telcellmerchant.DEVICE_ID
import am.telcell.telcellmerchant.domain.auth.phoneverification.AuthorizationUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.phoneverification.ClearAllDataUseCase
import am.telcell.telcellmerchant.domain.auth.phoneverification.VerificationUseCase
import am.telcell.telcellmerchant.domain.auth.phoneverification.validation.ValidationUseCase
import am.telcell.telcellmerchant.domain.auth.phoneverification.validation.ValidationUseCaseImpl
import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellTempConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.network.restclient.TelcellConfigType
import am.telcell.telcellmerchant.presentation.auth.verification.email.EmailVerificationViewModel
import am.telcell.telcellmerchant.presentation.auth.verification.phone.PhoneVerificationViewModel
import am.telcell.telcellmerchant.presentation.error.ErrorContactUsViewModel
import am.telcell.telcellmerchant.repo.auth.phoneverification.AuthorizationRepo
import am.telcell.telcellmerchant.repo.auth.phoneverification.AuthorizationRepoImpl
import am.telcell.telcellmerchant.repo.auth.phoneverification.EmailVerificationService
import am.telcell.telcellmerchant.repo.auth.phoneverification.PhoneVerificationService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val verificationModule = module {
    // Each service interface is paired with a config type when it is built; the email verification
    // service is the only one here using TelcellConfigType.
    single<EmailVerificationService> {
        get<RestApiCreator>().createApiService(
            EmailVerificationService::class.java,
            TelcellConfigType
        )
    }
    single<PhoneVerificationService> {
        get<RestApiCreator>().createApiService(
            PhoneVerificationService::class.java,
            EncryptedTelcellConfigType
        )
    }
    single<ChangeEmailService> {
        get<RestApiCreator>().createApiService(
            ChangeEmailService::class.java,
            EncryptedTelcellConfigType
        )
    }
    // ChangeEmailTempService is built with the temp config rather than the encrypted one used for
    // ChangeEmailService.
    single<ChangeEmailTempService> {
        get<RestApiCreator>().createApiService(
            ChangeEmailTempService::class.java,
            EncryptedTelcellTempConfigType
        )
    }
    // The six bare get() calls are matched by type, but the last argument needs the DEVICE_ID
    // qualifier, because Koin matches named definitions only through named().
    single<AuthorizationRepo> {
        AuthorizationRepoImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named(DEVICE_ID))
        )
    }

    // AuthorizationUseCaseImpl is registered only under VerificationUseCase, so requesting the
    // implementation type directly finds no definition.
    single<VerificationUseCase> { AuthorizationUseCaseImpl(get()) }
    single<ClearAllDataUseCase> { ClearAllDataUseCaseImpl(get(), get()) }
    single<ValidationUseCase> { ValidationUseCaseImpl() }
    viewModel {
        ErrorContactUsViewModel(
            get()
        )
    }
    // Both verification view models take five dependencies that Koin resolves by type.
    viewModel {
        EmailVerificationViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        PhoneVerificationViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
