/*
 * Declares the Retrofit endpoints for activating a coupon and listing coupon history. Each call
 * takes the Authorization header value from its caller, so the interface holds no credentials of
 * its own.
 */
package am.telcell.telcellmerchant.network.coupons

import am.telcell.telcellmerchant.network.coupons.entities.CouponActivationData
import am.telcell.telcellmerchant.network.coupons.entities.CouponsHistoryList
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface CouponService {

    /*Activates the coupon with the given id*/
    @POST("/coupons/coupon/{couponId}")
    fun activateCoupon(@Header("Authorization") authHeader: String, @Path("couponId") couponId: String): Single<Response<CouponActivationData>>

    /**
     * Returns a plain Retrofit Call rather than an Rx Single, so the caller must execute or
     * enqueue it itself.
     */
    @GET("/coupons/coupon")
    fun getCouponsHistory(@Header("Authorization") authHeader: String): Call<CouponsHistoryList>

}
