/*
 * Polls the invoice service for one invoice's status and turns each plain-text reply into a
 * ConfirmationResponseData. Each round reads the account email from the database and the create
 * date and shop key from preferences, posts them, parses the reply into a key/value map, then
 * copies the known keys into the result. The create date sent is the one stored by
 * InvoiceShopRepositoryImpl.createInvoice, so that call has to come first.
 */
package am.telcell.telcellmerchant.home.scan_wallet.Repository

import am.telcell.telcellmerchant.entity.payment.ConfirmationResponseData
import am.telcell.telcellmerchant.entity.payment.NEW
import am.telcell.telcellmerchant.entity.payment.PAID
import am.telcell.telcellmerchant.network.scan_wallet.InvoiceShopService
import am.telcell.telcellmerchant.network.scan_wallet.gson.CheckInvoiceStatusRequest
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.sharedpreferences.INVOICE_CREATE_DATE
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.services.sharedpreferences.SHOP_API_KEY
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

class CheckInvoiceRepository(
    private val service: InvoiceShopService, private val preferencesService: PreferencesService
    , private val dbServices: BaseDbService
) : ICheckInvoiceRepository {
    override fun checkInvoiceStatus(invoiceId: String): Observable<ConfirmationResponseData> {

        // fromCallable defers the database read, so every repeat reads the account and preferences
        // again. Any error ends the polling, because repeatWhen resubscribes only after a
        // successful round.
        return Single.fromCallable {
            dbServices.userAccountDao().get()
        }.map {
            CheckInvoiceStatusRequest(
                it.email,
                invoiceId,
                preferencesService.getPreference(INVOICE_CREATE_DATE, ""),
                preferencesService.getPreference(SHOP_API_KEY, "")
            )
        }.flatMap {
            service.checkInvoiceStatus(RequestBody.create("text/plain".toMediaTypeOrNull(), it.toString()))
        }.map { response
            ->
            // The response is plain text with one "key=value" pair per line
            val responseBody = response.string()
            var responseByLines = responseBody.split("\n")
            responseByLines = responseByLines.filter { it != "" }
            val keyValueMap= mutableMapOf<String, String>()
            responseByLines.forEach {
                // Text after the first '=' is kept whole, so 'a=b=c' gives key a and value b=c. A
                // line with no '=' gives an empty key and value, and a repeated key keeps its last
                // value.
                keyValueMap.put(it.substringBefore("=", ""), it.substringAfter("=", ""))

            }
            keyValueMap
        }.map {
            ConfirmationResponseData().apply {
                amount= it["sum"]?.toDoubleOrNull() ?: 0.0
                publicTradeMark = it["buyer"] ?: ""
                paymentId = it["invoice"] ?: ""
                paymentDetailValue = it["description"] ?: ""
                // '12:30 (UTC)' becomes '12:30', but a value with no '(' becomes empty.
                created = it["valid_time"]?.substringBefore("(", "")?.trim() ?: ""
                // Any other status value leaves the default status in place.
                if (it["status"] == PAID) status = PAID
                else if (it["status"] == NEW)
                {
                    status = NEW
                }
            }
        }.repeatWhen { completed ->
            // Poll the invoice status again every 3 seconds
            completed.delay(3, TimeUnit.SECONDS)
        }.toObservable()


    }
}
