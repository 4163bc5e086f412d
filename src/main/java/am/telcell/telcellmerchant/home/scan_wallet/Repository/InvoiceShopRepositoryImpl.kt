/*
 * Creates and cancels shop invoices through the invoice service. Each method reads the stored user
 * account from the database and the shop key from preferences, builds a request object and posts
 * its toString() as a text/plain body. createInvoice also saves its request time under
 * INVOICE_CREATE_DATE, which CheckInvoiceRepository sends later when polling.
 */
package am.telcell.telcellmerchant.home.scan_wallet.Repository

import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.network.scan_wallet.InvoiceShopService
import am.telcell.telcellmerchant.network.scan_wallet.gson.CancelInvoiceRequest
import am.telcell.telcellmerchant.network.scan_wallet.gson.CancelPaidInvoiceRequest
import am.telcell.telcellmerchant.network.scan_wallet.gson.CreateInvoiceRequest
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.sharedpreferences.INVOICE_CREATE_DATE
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.services.sharedpreferences.SHOP_API_KEY
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.joda.time.DateTime

class InvoiceShopRepositoryImpl(
    private val service: InvoiceShopService,
    private val preferencesService: PreferencesService,
    private val dbServices: BaseDbService
) : InvoiceShopRepository {

    override fun createInvoice(
        walletPhone: String,
        paymentAmount: String,
        description: String
    ): Single<String> {
        return Single.fromCallable {
            dbServices.userAccountDao().get()
        }.map {
            // The same timestamp goes into preferences and into the request. It is saved before
            // the request is sent, so it stays even if the call fails.
            val requestDateTime = DateTime.now().toString()
            val checkedDescription =
                if (description.isBlank())
                    "Վճարում"
                else
                    description

            preferencesService.putPreference(
                INVOICE_CREATE_DATE, requestDateTime
            )
            // A non-numeric amount such as '12,5' is sent as 0.0.
            CreateInvoiceRequest(
                it.email,
                walletPhone,
                "51",
                paymentAmount.toDoubleOrNull() ?: 0.0,
                checkedDescription,
                requestDateTime,
                1,
                preferencesService.getPreference(SHOP_API_KEY, "")

            )
        }.flatMap {
            service.createInvoice(RequestBody.create("text/plain".toMediaTypeOrNull(), it.toString()))
        }
    }

    /**
     * ignoreElement drops the service's reply, so only a failed call or a failed database read
     * reaches the caller.
     */
    override fun cancelInvoice(invoice: Invoice): Completable {
        return Single.fromCallable {
            dbServices.userAccountDao().get()
        }.map {
            // Paid invoices are cancelled with a different request
            if (invoice.status == 1)
                CancelPaidInvoiceRequest(
                    it.email,
                    invoice.invoiceid,
                    preferencesService.getPreference(SHOP_API_KEY, "")
                )
            else CancelInvoiceRequest(
                it.email,
                invoice.invoiceid,
                preferencesService.getPreference(SHOP_API_KEY, "")
            )
        }.flatMap {
            service.cancelInvoice(RequestBody.create("text/plain".toMediaTypeOrNull(), it.toString()))
        }.ignoreElement()
    }

    override fun cancelInvoiceList(invoiceList: List<Invoice>): Completable {
        // Sends one cancel request per invoice and completes without error even when requests
        // fail, because onErrorReturn turns the final error into one item. An empty list completes
        // at once. Every invoice here uses CancelInvoiceRequest, whatever its status.
        return Observable.fromIterable(invoiceList)
            .map {
                // The account is read again for each invoice, and with no account the email is
                // sent empty.
                CancelInvoiceRequest(
                    dbServices.userAccountDao().get()?.email ?: "",
                    it.invoiceid,
                    preferencesService.getPreference(SHOP_API_KEY, "")
                )
            }.flatMap({
                // flatMap does not keep list order and may run several requests at once. A failed
                // request is reported only after all the others have run.
                service.cancelInvoice(
                    RequestBody.create("text/plain".toMediaTypeOrNull(), it.toString())
                ).toObservable()
            }, true)
            .map { Any() }
            .onErrorReturn { Any() }
            .toList()
            .ignoreElement()
    }

}
