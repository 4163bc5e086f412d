/*
 * Retrofit endpoint that POSTs the balance request as the JSON body to /clients/accounts and emits
 * the parsed GetBalanceResponse once, or an error.
 */
package am.telcell.telcellmerchant.repo.balance

import am.telcell.telcellmerchant.repo.balance.model.GetBalanceRequest
import am.telcell.telcellmerchant.repo.balance.model.GetBalanceResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface GetBalanceService {

    @POST("/clients/accounts")
    fun getBalance(
        @Body getBalanceRequest: GetBalanceRequest
    ) : Single<GetBalanceResponse>
}
