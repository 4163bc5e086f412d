/*
 * Registers a Koin module that wires the email precheck and confirm use cases, each built on the
 * AuthorizationRepo, together with the two view models that consume them.
 */
package am.telcell.telcellmerchant.presentation.email.precheck

import am.telcell.telcellmerchant.domain.auth.phoneverification.validation.ValidationUseCase
import am.telcell.telcellmerchant.presentation.email.confirm.ChangeEmailConfirmViewModel
import am.telcell.telcellmerchant.presentation.email.confirm.SetEmailConfirmUseCase
import am.telcell.telcellmerchant.presentation.email.confirm.SetEmailConfirmUseCaseImpl
import am.telcell.telcellmerchant.repo.auth.phoneverification.AuthorizationRepo
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val setEmailModule = module {

    // Use Cases
    factory<SetEmailPrecheckUseCase> {
        // A factory builds a fresh use case on every injection, so view models never share one
        // instance.
        SetEmailPrecheckUseCaseImpl(
            get<AuthorizationRepo>()
        )
    }

    factory<SetEmailConfirmUseCase> {
        SetEmailConfirmUseCaseImpl(
            get<AuthorizationRepo>()
        )
    }


    // View Models
    viewModel {
        // Each constructor argument is resolved by type, so AuthorizationRepo, AnimatedRouter,
        // ValidationUseCase and ResourceManager must be registered in a loaded module.
        ChangeEmailPrecheckViewModel(
            get<AnimatedRouter>(),
            get<ValidationUseCase>(),
            get<SetEmailPrecheckUseCase>(),
            get<ResourceManager>()
        )
    }

    viewModel {
        // Unlike the precheck view model, this one takes no ValidationUseCase.
        ChangeEmailConfirmViewModel(
            get<AnimatedRouter>(),
            get<SetEmailConfirmUseCase>(),
            get<ResourceManager>()
        )
    }
}
