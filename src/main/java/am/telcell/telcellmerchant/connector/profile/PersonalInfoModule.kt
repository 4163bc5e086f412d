/*
 * Wires the personal info screen into Koin: the view model pulls its repository, resource manager
 * and router from the container, and the repository is built on the database service.
 */
package am.telcell.telcellmerchant.connector.profile

import am.telcell.telcellmerchant.presentation.personal_info.PersonalInfoRepo
import am.telcell.telcellmerchant.presentation.personal_info.PersonalInfoRepoImpl
import am.telcell.telcellmerchant.presentation.personal_info.PersonalInfoViewModel
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.utils.AnimatedRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val personalInfoModule = module {

    // Koin keeps one instance per ViewModel owner, so it survives configuration changes.
    viewModel<PersonalInfoViewModel> {
        PersonalInfoViewModel(
            personalInfoRepo = get<PersonalInfoRepo>(),
            rm = get<ResourceManager>(),
            router = get<AnimatedRouter>()
        )
    }

    // As a factory, each resolution builds a fresh repository rather than sharing one.
    factory<PersonalInfoRepo> {
        PersonalInfoRepoImpl(get<BaseDbService>(), get<ResourceManager>())
    }
}
