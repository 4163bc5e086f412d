/*
 * Contract for creating an invoice for a wallet phone, and for cancelling one invoice or a list of
 * them.
 */
package am.telcell.telcellmerchant.home.scan_wallet.Repository

import am.telcell.telcellmerchant.entity.invoice.Invoice
import io.reactivex.Completable
import io.reactivex.Single

interface InvoiceShopRepository {
    fun createInvoice(walletPhone: String, paymentAmount: String, description: String): Single<String>
    fun cancelInvoice(invoice: Invoice): Completable
    fun cancelInvoiceList(invoiceList: List<Invoice>): Completable
}
