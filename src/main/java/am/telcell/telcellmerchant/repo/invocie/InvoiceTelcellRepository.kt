/*
 * Builds an invoice-list request from the caller's value, fixed period and type fields and the
 * user's language. It sends the request through InvoiceService and maps the response down to its
 * data list.
 */
package am.telcell.telcellmerchant.repo.invocie

import am.telcell.telcellmerchant.data.UserDataManager
import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.entity.invoice.InvoiceListRequest
import am.telcell.telcellmerchant.network.bill.InvoiceService
import io.reactivex.Single

class InvoiceTelcellRepository(private val invoiceService: InvoiceService) :
    IInvoiceTelcellRepository {

    override fun getInvoiceList(type: Int): Single<List<Invoice>> {
        val invoiceListRequest = InvoiceListRequest()
        // The caller's type argument is stored as the request status, not as the request's type.
        invoiceListRequest.status = type
        invoiceListRequest.period = 1
        invoiceListRequest.type = 2
        invoiceListRequest.lang = UserDataManager().getLang()

        return invoiceService.getInvoiceList(invoiceListRequest).map {
            it.data
        }
    }
}
