/*
 * Callback that the target fragment implements to receive the chosen PIN.
 */
package am.telcell.telcellmerchant.presentation.auth.pincodecreation

interface ConfirmPinCode {

    fun confirmPinCode(pin: String)

}
