/*
 * Retrofit call for account activation. Wrapping the result in Response delivers non-2xx statuses
 * as success values, so the caller must check code() itself.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification

import am.telcell.telcellmerchant.repo.auth.codeverification.model.PhoneSmsCode
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.email.EmailAuthResponse

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SendCredentialsService {


    @POST("/clients/activate")
    fun sendCode(@Body phoneSmsCode: PhoneSmsCode): Single<Response<EmailAuthResponse>>



}
