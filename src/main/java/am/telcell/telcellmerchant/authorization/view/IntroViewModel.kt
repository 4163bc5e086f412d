/*
 * Turns intro-screen actions into router calls: login opens the verification screen with the flag
 * set to true, and back finishes the navigation chain.
 */
package am.telcell.telcellmerchant.authorization.view

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.utils.AnimatedRouter

class IntroViewModel(
    private val router: AnimatedRouter
) : BaseViewModel() {

    fun onLoginClicked() {
        router.navigateTo(Screens.VerificationScreen(), true)
    }

    fun onBackPressed() {
        router.finishChain()
    }
}
