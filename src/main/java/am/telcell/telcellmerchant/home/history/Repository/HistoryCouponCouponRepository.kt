/*
 * Loads the merchant's coupon history with a signed GET request and reports the outcome through a
 * caller-supplied LiveData. The call is enqueued asynchronously. Each outcome posts a single
 * DataWrapper that carries a numeric errorCode and, on a response, the body.
 */
package am.telcell.telcellmerchant.home.history.Repository

import am.telcell.telcellmerchant.network.DataWrapper
import am.telcell.telcellmerchant.network.coupons.CouponService
import am.telcell.telcellmerchant.network.coupons.entities.CouponsHistoryList
import am.telcell.telcellmerchant.utils.Crypto
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class HistoryCouponCouponRepository(private val mCouponService: CouponService) : IHistoryCouponRepository {

    override fun getHistory(couponsHistoryList: MutableLiveData<DataWrapper<CouponsHistoryList>>) {
        // A single wrapper is created per call and shared by both callbacks, so exactly one of
        // them fills it and publishes it.
        val couponsHistoryListBaseData = DataWrapper<CouponsHistoryList>()

        // The auth header is derived from the HTTP method and the request path, so it has to match
        // the endpoint that getCouponsHistory calls.
        val authKey = Crypto.generateAuthHeader("GET", "/coupons/coupon")

        val call = mCouponService.getCouponsHistory(authKey)

        call.enqueue(object : Callback<CouponsHistoryList> {

            override fun onResponse(
                call: Call<CouponsHistoryList>,
                response: Response<CouponsHistoryList>
            ) {
                // 0 = success, 2 = forbidden (HTTP 403), 3 = server error
                couponsHistoryListBaseData.errorCode =
                    if (response.code() == 200) 0 else if (response.code() == 403) 2 else 3
                // Any other non-200 status, including other 2xx codes, is reported as 3. The body
                // may be null on error.
                couponsHistoryListBaseData.data = response.body()
                couponsHistoryList.value = couponsHistoryListBaseData
            }


            // On failure, data is left unset, so observers must check errorCode before reading
            // data.
            override fun onFailure(call: Call<CouponsHistoryList>, t: Throwable) {
                // 2 = forbidden (HTTP 403), 3 = server error
                couponsHistoryListBaseData.errorCode = if (t is HttpException && t.code() == 403) {
                    2
                } else {
                    3
                }
                couponsHistoryList.value = couponsHistoryListBaseData
            }

        })

    }

}
