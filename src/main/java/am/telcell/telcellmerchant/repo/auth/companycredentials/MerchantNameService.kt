/*
 * Retrofit declaration for the call that sends a merchant's brand name to the server. The reply
 * arrives as a single wrapped auth-key response, which SavePartnerCredentialsRepoImpl consumes.
 */
package am.telcell.telcellmerchant.repo.auth.companycredentials

import am.telcell.telcellmerchant.repo.auth.codeverification.SetMerchantNameRequest
import am.telcell.telcellmerchant.repo.auth.codeverification.model.AuthKeyResponse
import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface MerchantNameService {
    @POST("/clients/setBrandName")
    fun setName(
        @Body setMerchantNameRequest: SetMerchantNameRequest
    ): Single<ResponseDataWrapper<AuthKeyResponse>>
}
