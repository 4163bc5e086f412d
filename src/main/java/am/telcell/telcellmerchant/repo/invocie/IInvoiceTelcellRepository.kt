/*
 * Declares how callers fetch an invoice list, once, as a Single.
 */
package am.telcell.telcellmerchant.repo.invocie

import am.telcell.telcellmerchant.entity.invoice.Invoice
import io.reactivex.Single

interface IInvoiceTelcellRepository {
    fun getInvoiceList(type: Int): Single<List<Invoice>>
}
