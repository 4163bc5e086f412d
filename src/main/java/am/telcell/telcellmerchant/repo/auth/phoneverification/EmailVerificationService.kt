/*
 * Retrofit endpoint that posts an email login request. Because of the leading slash,
 * "/clients/auth" resolves from the host root, not from any path in the base URL.
 */
package am.telcell.telcellmerchant.repo.auth.phoneverification

import am.telcell.telcellmerchant.repo.auth.phoneverification.model.email.EmailAuthRequest
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.email.EmailAuthResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface EmailVerificationService {
    @POST("/clients/auth")
    fun authByEmail(@Body emailAuthRequest: EmailAuthRequest): Single<EmailAuthResponse>
}
