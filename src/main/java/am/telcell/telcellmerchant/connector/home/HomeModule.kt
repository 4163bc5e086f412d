/*
 * Declares the Koin bindings for the home screen: a merchant-properties use case and a
 * HomeViewModel that consumes it.
 */
package am.telcell.telcellmerchant.connector.home

import am.telcell.telcellmerchant.data.MerchantHolder
import am.telcell.telcellmerchant.home.GetMerchantPropertiesUseCase
import am.telcell.telcellmerchant.home.GetMerchantPropertiesUseCaseImpl
import am.telcell.telcellmerchant.home.HomeViewModel
import am.telcell.telcellmerchant.presentation.profile.CompanyCredentialsRepository
import am.telcell.telcellmerchant.presentation.profile.MerchantLogoRepo
import am.telcell.telcellmerchant.utils.AnimatedRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {
    // The factory creates a new implementation for each request and exposes it only under the
    // interface type, which the view model below asks for.
    factory<GetMerchantPropertiesUseCase> {
        GetMerchantPropertiesUseCaseImpl(get<MerchantHolder>())
    }
    // The viewModel binding keeps one HomeViewModel per Android ViewModel owner across
    // configuration changes.
    viewModel {
        HomeViewModel(
            get<AnimatedRouter>(),
            get<GetMerchantPropertiesUseCase>(),
            get<CompanyCredentialsRepository>(),
            get<MerchantLogoRepo>()
        )
    }
}
