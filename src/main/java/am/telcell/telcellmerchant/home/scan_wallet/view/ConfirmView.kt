/*
 * Takes a payment confirmation result, which may be null, and passes it to whatever shows the
 * payment dialog.
 */
package am.telcell.telcellmerchant.home.scan_wallet.view

import am.telcell.telcellmerchant.entity.payment.ConfirmationResponseData

import java.io.Serializable

interface ConfirmView : Serializable {
    fun showPaymentDailogFragment(data : ConfirmationResponseData?)
}
