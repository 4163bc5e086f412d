/*
 * Builds one shared Cicerone around an AnimatedRouter and exposes its router and navigator holder
 * as singletons, so every screen navigates through the same instance.
 */
package am.telcell.telcellmerchant.connector

import am.telcell.telcellmerchant.domain.applaunch.AppLauncher
import am.telcell.telcellmerchant.domain.applaunch.CheckLaunchStatusUseCase
import am.telcell.telcellmerchant.utils.AnimatedRouter
import org.koin.dsl.module
import ru.terrakok.cicerone.Cicerone

val navigationModule = module {
    single { Cicerone.create(AnimatedRouter()) }
    // A new AppLauncher is made on each request, but each one gets the single shared router.
    factory { AppLauncher(get<AnimatedRouter>(), get<CheckLaunchStatusUseCase>()) }
    single { get<Cicerone<AnimatedRouter>>().router }
    single { get<Cicerone<AnimatedRouter>>().navigatorHolder }
}
