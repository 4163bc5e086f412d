/*
 * Declares a Koin module that lets the container build the BottomContainerViewModel used by the
 * home screen's bottom container.
 */
package am.telcell.telcellmerchant.connector.home

import am.telcell.telcellmerchant.presentation.BottomContainerViewModel
import am.telcell.telcellmerchant.presentation.profile.MerchantLogoRepo
import am.telcell.telcellmerchant.utils.AnimatedRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val bottomContainerModule = module {
    // Each get resolves its type from the Koin graph when the view model is created, so a router
    // and logo repository must be registered.
    viewModel { BottomContainerViewModel(get<AnimatedRouter>(), get<MerchantLogoRepo>()) }
}
