/*
 * Retrofit API for changing a client's email: setEmail posts an EmailAuthRequest as the request
 * body to the changeEmail endpoint and emits one EmailAuthResponse.
 */
package am.telcell.telcellmerchant.connector.auth

import am.telcell.telcellmerchant.repo.auth.phoneverification.model.email.EmailAuthRequest
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.email.EmailAuthResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface ChangeEmailService {

    @POST("/clients/changeEmail")
    fun setEmail(@Body emailAuthRequest: EmailAuthRequest): Single<EmailAuthResponse>
}
