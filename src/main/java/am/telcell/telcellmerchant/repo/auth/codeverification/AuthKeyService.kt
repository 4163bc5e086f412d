/*
 * Retrofit endpoint that posts the literal string "{}" as its body and returns subaccount key data
 * wrapped in ResponseDataWrapper.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification

import am.telcell.telcellmerchant.repo.auth.codeverification.model.AuthKeyResponse
import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface AuthKeyService {

    @POST("/clients/subaccounts")
    fun getAuthKey(@Body empty: String): Single<ResponseDataWrapper<AuthKeyResponse>>

}
