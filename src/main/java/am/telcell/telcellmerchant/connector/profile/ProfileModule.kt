/*
 * Declares the Koin dependency graph for the profile screens, wiring network, database and
 * preferences services into repositories, use cases and two view models. Each view model receives
 * its use cases and repositories, which in turn wrap those services, all resolved by type with
 * get(). Most bindings are factories, so every resolution builds a new object, and
 * MerchantLogoRepo is the one singleton. Because that singleton is created eagerly, its
 * MerchantLogoService and the RestApiCreator behind it must be resolvable as soon as Koin starts.
 */
package am.telcell.telcellmerchant.connector.profile

import am.telcell.telcellmerchant.domain.auth.companycredentials.SavePartnerCredentialsUseCase
import am.telcell.telcellmerchant.home.GetMerchantPropertiesUseCase
import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.presentation.profile.CheckSetPhoneFlowUseCase
import am.telcell.telcellmerchant.presentation.profile.CompanyCredentialsRepository
import am.telcell.telcellmerchant.presentation.profile.CompanyCredentialsRepositoryImpl
import am.telcell.telcellmerchant.presentation.profile.GetCompanyCredentialsPropertiesUseCase
import am.telcell.telcellmerchant.presentation.profile.GetCompanyCredentialsPropertiesUseCaseImpl
import am.telcell.telcellmerchant.presentation.profile.GetEmailUseCase
import am.telcell.telcellmerchant.presentation.profile.GetEmailUseCaseImpl
import am.telcell.telcellmerchant.presentation.profile.HandleImageUseCase
import am.telcell.telcellmerchant.presentation.profile.HandleImageUseCaseImpl
import am.telcell.telcellmerchant.presentation.profile.MerchantLogoRepo
import am.telcell.telcellmerchant.presentation.profile.MerchantLogoRepoImpl
import am.telcell.telcellmerchant.presentation.profile.MerchantLogoService
import am.telcell.telcellmerchant.presentation.profile.ProfileMenuViewModel
import am.telcell.telcellmerchant.presentation.profile.ProfileViewModel
import am.telcell.telcellmerchant.presentation.profile.UserAccountRepo
import am.telcell.telcellmerchant.presentation.profile.UserAccountRepoImpl
import am.telcell.telcellmerchant.repo.auth.companycredentials.RegisterPartnerRepo
import am.telcell.telcellmerchant.repo.launch.state.LaunchStatusUpdateRepo
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.utils.AnimatedRouter

import android.content.Context

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val profileModule = module {

    // The service is a proxy that RestApiCreator builds for the EncryptedTelcellConfigType
    // configuration; as a factory, each resolution makes a new proxy, though the singleton repo
    // below keeps only the one it receives when it is built.
    factory<MerchantLogoService> {
        val restApiCreator = get<RestApiCreator>()
        restApiCreator.createApiService(
            MerchantLogoService::class.java,
            EncryptedTelcellConfigType
        )
    }

    factory<HandleImageUseCase> {
        val context = get<Context>()
        HandleImageUseCaseImpl(context)
    }

    // createdAtStart makes Koin build this repo when the container starts rather than on first
    // request, so a failure resolving the service or RestApiCreator surfaces at startup;
    // afterwards every ProfileViewModel shares this one repo instance.
    single<MerchantLogoRepo>(createdAtStart = true) {
        val service = get<MerchantLogoService>()
        MerchantLogoRepoImpl(service)
    }

    // Koin ties each instance to the Android ViewModel lifecycle, so its owner gets the same view
    // model back across configuration changes until that owner is finally destroyed.
    viewModel<ProfileViewModel> {
        val router = get<AnimatedRouter>()
        val getMerchantPropertiesUseCase = get<GetMerchantPropertiesUseCase>()
        val savePartnerCredentialsUseCase = get<SavePartnerCredentialsUseCase>()
        val handleImageUseCase = get<HandleImageUseCase>()
        val merchantLogoRepo = get<MerchantLogoRepo>()
        val registerPartnerRepo = get<RegisterPartnerRepo>()
        val resourceManager = get<ResourceManager>()
        ProfileViewModel(router, getMerchantPropertiesUseCase, savePartnerCredentialsUseCase, handleImageUseCase, merchantLogoRepo, registerPartnerRepo, resourceManager)
    }

    // UserAccountRepoImpl and CompanyCredentialsRepositoryImpl both read from the same
    // BaseDbService binding, so they share whatever scope and data that service has.
    factory<UserAccountRepo> {
        val service = get<BaseDbService>()
        UserAccountRepoImpl(service)
    }

    factory<GetEmailUseCase> {
        val repo = get<UserAccountRepo>()
        GetEmailUseCaseImpl(repo)
    }


    factory<CompanyCredentialsRepository> {
        val service = get<BaseDbService>()
        CompanyCredentialsRepositoryImpl(service)
    }

    // Unlike the other use cases here, this one is bound to its concrete class rather than an
    // Impl, and it reads PreferencesService rather than the database.
    factory<CheckSetPhoneFlowUseCase>{
        val service = get<PreferencesService>()
        CheckSetPhoneFlowUseCase(service)
    }

    factory<GetCompanyCredentialsPropertiesUseCase> {
        val repository = get<CompanyCredentialsRepository>()
        GetCompanyCredentialsPropertiesUseCaseImpl(repository)
    }

    // CompanyCredentialsRepository is requested twice here, once inside the credentials use case
    // and once directly; since it is a factory, the view model ends up holding two separate
    // repository instances over the same BaseDbService.
    viewModel<ProfileMenuViewModel> {
        val resourceManager = get<ResourceManager>()
        val router = get<AnimatedRouter>()
        val getCompanyCredentialsUseCase = get<GetCompanyCredentialsPropertiesUseCase>()
        val getEmailUseCase = get<GetEmailUseCase>()
        val launchStatusUpdateRepo = get<LaunchStatusUpdateRepo>()
        val checkSetPhoneFlowUseCase = get<CheckSetPhoneFlowUseCase>()
        val companyCredentialsRepository = get<CompanyCredentialsRepository>()
        ProfileMenuViewModel(resourceManager, router, getCompanyCredentialsUseCase, getEmailUseCase, launchStatusUpdateRepo, checkSetPhoneFlowUseCase, companyCredentialsRepository)
    }
}
