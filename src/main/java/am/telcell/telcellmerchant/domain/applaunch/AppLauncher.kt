/*
 * Chooses the first root screen. A first launch, or any failure of the status check, leads to the
 * intro screen. Every other state leads to the PIN code screen.
 */
package am.telcell.telcellmerchant.domain.applaunch

import am.telcell.telcellmerchant.entity.launch.FirstLaunch
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.utils.AnimatedRouter

import android.annotation.SuppressLint

class AppLauncher(
    private val router: AnimatedRouter,
    private val useCase: CheckLaunchStatusUseCase
) {

    @SuppressLint("CheckResult")
    fun launch() {
        // No schedulers are applied here, so the callbacks run wherever checkStatus emits.
        useCase.checkStatus().subscribe({ state ->
            if (state == FirstLaunch) {
                router.newRootScreen(Screens.IntroScreen())
            } else {
                router.newRootScreen(Screens.PinCodeScreen())
            }
        }, { e ->
            e.printStackTrace()
            router.newRootScreen(Screens.IntroScreen())
        })
    }
}
