/*
 * Turns the status screen's two user actions into router calls: adding an account opens the
 * bank-account personification screen, and back exits the current screen.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.status

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.utils.AnimatedRouter

class PersonificationStatusListViewModel(private val router: AnimatedRouter) : BaseViewModel() {

    fun onAddAccountClicked() {
        router.navigateTo(Screens.BankAccountPersonificationScreen())
    }

    fun onBackPressed() {
        router.exit()
    }
}
