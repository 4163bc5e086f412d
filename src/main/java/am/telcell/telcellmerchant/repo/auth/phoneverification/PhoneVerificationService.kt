/*
 * Retrofit endpoints for phone verification. Both the number submission and the code confirmation
 * post to the same relative path and differ only in body type. Each response arrives in a
 * ResponseDataWrapper, whose data field AuthorizationRepoImpl reads. Because the path has no
 * leading slash, it is appended to the base URL's path.
 */
package am.telcell.telcellmerchant.repo.auth.phoneverification

import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.phone.ConfirmPhoneCodeRequest
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.phone.ConfirmPhoneCodeResponse
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.phone.PhoneAuthRequest
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.phone.PhoneAuthResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface PhoneVerificationService {
    @POST("clients/setContactPhone")
    fun setPhone(@Body phoneAuthRequest: PhoneAuthRequest): Single<ResponseDataWrapper<PhoneAuthResponse>>

    @POST("clients/setContactPhone")
    fun verifyPhoneCode(@Body confirmPhoneCodeRequest: ConfirmPhoneCodeRequest): Single<ResponseDataWrapper<ConfirmPhoneCodeResponse>>
}
