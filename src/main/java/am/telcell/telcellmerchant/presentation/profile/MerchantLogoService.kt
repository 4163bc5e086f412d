/*
 * Retrofit API for the merchant logo: both calls POST JSON and return a ResponseDataWrapper around
 * the reply model.
 */
package am.telcell.telcellmerchant.presentation.profile

import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface MerchantLogoService {

    /**
     * The call takes no parameters, so it sends the literal body "{}".
     */
    @POST("/clients/getMerchantLogo")
    fun getMerchantLogo(
        @Body request: String = "{}"
    ): Single<ResponseDataWrapper<GetMerchantLogoResponse>>


    @POST("/clients/setMerchantLogo")
    fun setMerchantLogo(
        @Body request: SetMerchantLogoRequest
    ): Single<ResponseDataWrapper<SetMerchantLogoResponse>>
}
