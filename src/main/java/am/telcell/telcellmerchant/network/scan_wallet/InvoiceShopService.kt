/*
 * Declares a Retrofit service whose three calls each POST a caller-built form-urlencoded body to
 * /invoices, so only the body's fields tell the operations apart.
 */
package am.telcell.telcellmerchant.network.scan_wallet

import io.reactivex.Single

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface InvoiceShopService {

    /**
     * A String result needs a Retrofit converter that yields plain strings; ResponseBody needs
     * none.
     */
    @Headers(value = ["Content-type: application/x-www-form-urlencoded"])
    @POST("/invoices")
    fun createInvoice(
        @Body request: RequestBody
    ): Single<String>

    @Headers(value = ["Content-type: application/x-www-form-urlencoded"])
    @POST("/invoices")
    fun cancelInvoice(
        @Body request: RequestBody
    ): Single<ResponseBody>

    @Headers(value = ["Content-type: application/x-www-form-urlencoded"])
    @POST("/invoices")
    fun checkInvoiceStatus(
        @Body request: RequestBody
    ): Single<ResponseBody>

}
