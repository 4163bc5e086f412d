/*
 * Declares the Retrofit endpoints for bank transfers. Precheck and confirm both POST to the same
 * path, so the request body type is what tells them apart. Precheck returns an Observable and
 * confirm returns a Single, and each wraps its data in ResponseDataWrapper.
 */
package am.telcell.telcellmerchant.presentation.bank

import am.telcell.telcellmerchant.presentation.bank.confirm.BankTransferConfirmRequest
import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface BankTransferService {
    @POST("/payments/bank")
    fun transferConfirm(
            @Body request: BankTransferConfirmRequest
    ): Single<ResponseDataWrapper<BankTransferConfirmResponse>>

    @POST("/payments/bank")
    fun transferPrecheck(
            @Body request: BankTransferPrecheckRequest
    ): Observable<ResponseDataWrapper<BankTransferPrecheckResponse>>
}
