/*
 * Contract for a stream of status updates for one invoice id.
 */
package am.telcell.telcellmerchant.home.scan_wallet.Repository

import am.telcell.telcellmerchant.entity.payment.ConfirmationResponseData
import io.reactivex.Observable

interface ICheckInvoiceRepository {
    fun checkInvoiceStatus(invoiceId: String):Observable<ConfirmationResponseData>
}
