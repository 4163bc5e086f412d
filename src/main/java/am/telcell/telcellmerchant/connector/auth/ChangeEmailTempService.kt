/*
 * Retrofit API that confirms a new email by posting a PhoneSmsCode body to the same changeEmail
 * endpoint as ChangeEmailService, emitting one EmailAuthResponse.
 */
package am.telcell.telcellmerchant.connector.auth

import am.telcell.telcellmerchant.repo.auth.codeverification.model.PhoneSmsCode
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.email.EmailAuthResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface ChangeEmailTempService {
    @POST("/clients/changeEmail")
    fun confirmNewEmail(@Body phoneSmsCode: PhoneSmsCode): Single<EmailAuthResponse>
}
