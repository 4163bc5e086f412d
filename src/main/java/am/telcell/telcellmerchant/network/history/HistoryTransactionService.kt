/*
 * Retrofit endpoints that both post to the same client history path. They differ only in the
 * request body sent and in how the response is parsed.
 */
package am.telcell.telcellmerchant.network.history

import am.telcell.telcellmerchant.entity.history.HistorySaldoRequest
import am.telcell.telcellmerchant.entity.history.HistorySaldoResponse
import am.telcell.telcellmerchant.entity.payment.HistoryTransactionListRequest
import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface HistoryTransactionService {

    @POST("/clients/history")
    fun getHistory(@Body getHistoryRequest: HistoryTransactionListRequest): Single<HistoryTransactionListResponse>

    /**
     * Kotlin callers may omit the body, and a fresh HistorySaldoRequest() is then sent. The reply
     * comes wrapped in ResponseDataWrapper.
     */
    @POST("/clients/history")
    fun getHistorySaldo(@Body getHistorySaldoRequest: HistorySaldoRequest = HistorySaldoRequest()): Single<ResponseDataWrapper<HistorySaldoResponse>>

}
