/*
 * Retrofit endpoints for changing the client's contact phone, each returning an RxJava Single of
 * the server reply wrapped in ResponseDataWrapper. Both calls post to one path.
 */
package am.telcell.telcellmerchant.presentation.phone

import am.telcell.telcellmerchant.presentation.phone.confirm.ConfirmSetPhoneNumberRequest
import am.telcell.telcellmerchant.presentation.phone.confirm.ConfirmSetPhoneResponse
import am.telcell.telcellmerchant.presentation.phone.precheck.PrecheckSetContactPhoneRequest
import am.telcell.telcellmerchant.presentation.phone.precheck.PrecheckSetContactPhoneResponse
import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface SetPhoneNumberService {

    @POST("/clients/setContactPhone")
    fun precheckSetContactPhone(@Body request: PrecheckSetContactPhoneRequest): Single<ResponseDataWrapper<PrecheckSetContactPhoneResponse>>

    /**
     * The path is the same as in the precheck call, so only the body type tells the server this is
     * the confirmation step.
     */
    @POST("/clients/setContactPhone")
    fun confirmSetContactPhone(@Body request: ConfirmSetPhoneNumberRequest): Single<ResponseDataWrapper<ConfirmSetPhoneResponse>>
}
