/*
 * Handles the error screen's back action by leaving the current screen through the injected
 * router.
 */
package am.telcell.telcellmerchant.presentation.error

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.utils.AnimatedRouter

class ErrorContactUsViewModel(
    private val router: AnimatedRouter
) : BaseViewModel() {

    fun onBackPressed() {
        router.exit()
    }
}
