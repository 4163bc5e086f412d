/*
 * Declares a Retrofit endpoint that posts an invoice list request and emits the wrapped invoice
 * list once, as an RxJava Single.
 */
package am.telcell.telcellmerchant.network.bill

import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.entity.invoice.InvoiceListRequest
import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface InvoiceService {
    /**
     * The leading slash makes this path resolve from the host of the base URL.
     */
    @POST("/clients/invoices")
    fun getInvoiceList(
        @Body invoiceListRequest: InvoiceListRequest
    ): Single<ResponseDataWrapper<List<Invoice>>>
}
