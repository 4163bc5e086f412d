/*
 * Registers the Koin bindings for company-credentials entry and partner registration: field
 * validators, three network service interfaces, the repositories that call them and the use cases
 * built on those repositories. Every binding is a `single`, so each type gets one shared instance
 * per Koin container, created on first request. Constructor arguments come from `get()`, which
 * Koin resolves by the parameter's declared type. `RestApiCreator` and
 * `AuthCredentialsProviderRepo` are not bound here, so another module loaded into the same
 * container has to provide them.
 */
package am.telcell.telcellmerchant.connector.auth

import am.telcell.telcellmerchant.domain.auth.companycredentials.PartnerRegistrationUseCase
import am.telcell.telcellmerchant.domain.auth.companycredentials.PartnerRegistrationUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.companycredentials.SavePartnerCredentialsUseCase
import am.telcell.telcellmerchant.domain.auth.companycredentials.SavePartnerCredentialsUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.companycredentials.validation.CompanyAddressValidationUseCase
import am.telcell.telcellmerchant.domain.auth.companycredentials.validation.CompanyAddressValidationUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.companycredentials.validation.CompanyCredentialsValidationsUseCase
import am.telcell.telcellmerchant.domain.auth.companycredentials.validation.CompanyCredentialsValidationsUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.companycredentials.validation.CompanyNameValidationUseCase
import am.telcell.telcellmerchant.domain.auth.companycredentials.validation.CompanyNameValidationUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.companycredentials.validation.TINValidationUseCase
import am.telcell.telcellmerchant.domain.auth.companycredentials.validation.TINValidationUseCaseImpl
import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.repo.auth.codeverification.AuthKeyRepo
import am.telcell.telcellmerchant.repo.auth.codeverification.AuthKeyRepoImpl
import am.telcell.telcellmerchant.repo.auth.codeverification.AuthKeyService
import am.telcell.telcellmerchant.repo.auth.companycredentials.MerchantNameService
import am.telcell.telcellmerchant.repo.auth.companycredentials.PartnerRegistrationServiceRx
import am.telcell.telcellmerchant.repo.auth.companycredentials.RegisterPartnerRepo
import am.telcell.telcellmerchant.repo.auth.companycredentials.RegisterPartnerRepoImpl
import am.telcell.telcellmerchant.repo.auth.companycredentials.SavePartnerCredentialsRepo
import am.telcell.telcellmerchant.repo.auth.companycredentials.SavePartnerCredentialsRepoImpl
import am.telcell.telcellmerchant.repo.launch.authcredentials.AuthCredentialsProviderRepo
import am.telcell.telcellmerchant.repo.status.IStatusRepository
import am.telcell.telcellmerchant.repo.status.StatusRepository
import org.koin.dsl.module

/**
 * Loaded at Koin startup together with the modules that supply the outside dependencies; a type no
 * module binds fails only when something first asks for it.
 */
val companyCredentialsModule = module {

    // The validator implementations take no constructor arguments, so they have no dependencies to
    // resolve.
    single<CompanyAddressValidationUseCase> { CompanyAddressValidationUseCaseImpl() }

    single<CompanyNameValidationUseCase> { CompanyNameValidationUseCaseImpl() }

    single<TINValidationUseCase> { TINValidationUseCaseImpl() }

    //The single instance of APIs
    single<PartnerRegistrationServiceRx> {
        // Each API service is built by the shared `RestApiCreator` from its interface class plus
        // `EncryptedTelcellConfigType`, so all three services use that same configuration.
        get<RestApiCreator>().createApiService(
            PartnerRegistrationServiceRx::class.java,
            EncryptedTelcellConfigType
        )
    }

    single<AuthKeyService> {
        get<RestApiCreator>().createApiService(
            AuthKeyService::class.java,
            EncryptedTelcellConfigType
        )
    }

    single<MerchantNameService> {
        get<RestApiCreator>().createApiService(
            MerchantNameService::class.java,
            EncryptedTelcellConfigType
        )
    }

    // Register Partner
    single<RegisterPartnerRepo> {
        // The four `get()` calls are matched to the constructor's parameter types in order; adding
        // a parameter needs a binding for its type, or resolution throws when this repo is first
        // requested.
        RegisterPartnerRepoImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    single<SavePartnerCredentialsRepo> {
        SavePartnerCredentialsRepoImpl(
            get(),
            get(),
            get()
        )
    }
    // The second argument is resolved with an explicit `AuthCredentialsProviderRepo` type, a
    // binding that lives outside this module.
    single<PartnerRegistrationUseCase> { PartnerRegistrationUseCaseImpl(get(), get<AuthCredentialsProviderRepo>()) }
    single<SavePartnerCredentialsUseCase> { SavePartnerCredentialsUseCaseImpl(get()) }

    single<CompanyCredentialsValidationsUseCase> { CompanyCredentialsValidationsUseCaseImpl() }

    // Both arguments are resolved by type from whatever bindings the loaded modules hold.
    single<AuthKeyRepo> {
        AuthKeyRepoImpl(
            get(),
            get(),
        )
    }


    // StatusRepository
    single<IStatusRepository> { StatusRepository(get()) }
}
