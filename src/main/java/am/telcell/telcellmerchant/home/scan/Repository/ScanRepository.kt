/*
 * Activates a coupon through CouponService and turns the HTTP status of the reply into either
 * coupon data or a typed exception. The auth header is built from the same method and path the
 * request targets. The response is then mapped inside the Single, so any exception thrown there
 * reaches subscribers as an error signal rather than a crash.
 */
package am.telcell.telcellmerchant.home.scan.Repository

import am.telcell.telcellmerchant.common.exception.AuthException
import am.telcell.telcellmerchant.common.exception.CouponNotFoundException
import am.telcell.telcellmerchant.network.coupons.CouponService
import am.telcell.telcellmerchant.network.coupons.entities.CouponActivationData
import am.telcell.telcellmerchant.utils.Crypto
import com.google.gson.Gson
import io.reactivex.Single
import java.net.HttpURLConnection

class ScanRepository(private val couponService: CouponService) : IScanRepository {

    override fun activate(couponCode: String): Single<CouponActivationData> {

        val authKey = Crypto.generateAuthHeader(
                "POST", "/coupons/coupon/$couponCode")

        return couponService.activateCoupon(authKey, couponCode)
                .map {
                    when (it.code()) {
                        HttpURLConnection.HTTP_OK -> it.body()
                        HttpURLConnection.HTTP_NOT_FOUND -> throw CouponNotFoundException()
                        HttpURLConnection.HTTP_FORBIDDEN -> throw AuthException()
                        // An already activated coupon comes back in the error body
                        HttpURLConnection.HTTP_CONFLICT -> {
                            val couponData = Gson().fromJson(it.errorBody()?.string(),
                                    CouponActivationData::class.java)
                            // Setting isUsed lets callers tell a repeated activation apart from a
                            // fresh one, even though both arrive as the same data type.
                            couponData.isUsed = true
                            couponData
                        }
                        else -> throw RuntimeException()
                    }
                }
    }

}
