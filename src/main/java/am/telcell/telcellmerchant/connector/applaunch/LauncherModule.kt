/*
 * Declares a Koin module that builds the app-launch chain: a PreferencesService feeds two
 * repositories, each repository feeds one use case, and each use case feeds one view model, while
 * IntroViewModel takes an AnimatedRouter instead. Nothing here is a singleton, so each resolution
 * builds a fresh chain. Resolution fails at runtime, on first use, if PreferencesService or
 * AnimatedRouter is not declared in a module loaded into the same Koin application.
 */
package am.telcell.telcellmerchant.connector.applaunch

import am.telcell.telcellmerchant.authorization.view.IntroViewModel
import am.telcell.telcellmerchant.domain.applaunch.GetStatusOnLaunchedUseCase
import am.telcell.telcellmerchant.domain.applaunch.GetStatusOnLaunchedUseCaseImpl
import am.telcell.telcellmerchant.domain.applaunch.authcredentials.GetAuthCredentialsUseCase
import am.telcell.telcellmerchant.domain.applaunch.authcredentials.GetAuthCredentialsUseCaseImpl
import am.telcell.telcellmerchant.presentation.applaunch.OnEnterNavigatorViewModel
import am.telcell.telcellmerchant.presentation.applaunch.WelcomePinNavigatorViewModel
import am.telcell.telcellmerchant.repo.launch.authcredentials.AuthCredentialsProviderRepo
import am.telcell.telcellmerchant.repo.launch.authcredentials.AuthCredentialsProviderRepoImpl
import am.telcell.telcellmerchant.repo.launch.navigation.LaunchNavigatorRepo
import am.telcell.telcellmerchant.repo.launch.navigation.LaunchNavigatorRepoImpl
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.utils.AnimatedRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val launcherModule = module {

    // factory creates a new instance on every get, so the two repositories share state only
    // through whatever PreferencesService instance they are given.
    factory<LaunchNavigatorRepo> {
        val service = get<PreferencesService>()
        LaunchNavigatorRepoImpl(preferencesService = service)
    }
    factory<AuthCredentialsProviderRepo> {
        val service = get<PreferencesService>()
        AuthCredentialsProviderRepoImpl(preferencesService = service)
    }

    factory<GetStatusOnLaunchedUseCase> {
        val repo = get<LaunchNavigatorRepo>()
        GetStatusOnLaunchedUseCaseImpl(launchNavigatorRepo = repo)
    }
    factory<GetAuthCredentialsUseCase> {
        val repo = get<AuthCredentialsProviderRepo>()
        GetAuthCredentialsUseCaseImpl(authCredentialsProviderRepo = repo)
    }

    // viewModel ties each instance to its ViewModelStoreOwner, so it survives configuration
    // changes and the use case inside it is created once per view model.
    viewModel<OnEnterNavigatorViewModel> {
        val useCase = get<GetStatusOnLaunchedUseCase>()
        OnEnterNavigatorViewModel(getStatusOnLaunchedUseCase = useCase)
    }
    viewModel<WelcomePinNavigatorViewModel> {
        val useCase = get<GetAuthCredentialsUseCase>()
        WelcomePinNavigatorViewModel(getAuthCredentialsUseCase = useCase)
    }
    viewModel<IntroViewModel>{
        val router = get<AnimatedRouter>()
        IntroViewModel(router = router)
    }
}
