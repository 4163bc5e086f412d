/*
 * Retrofit endpoint for the bank account attach properties. It sends a POST with no body, and the
 * reply is wrapped in ResponseDataWrapper.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.bank_account

import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper

import io.reactivex.Single

import retrofit2.http.POST

interface BankAccountAttachService {

    @POST("/clients/addBankAccount")
    fun getInvoiceProperties(): Single<ResponseDataWrapper<BankAccountAttachPropertiesResponse>>


}
