/*
 * Contract for activating a scanned coupon code, returning its activation data asynchronously.
 */
package am.telcell.telcellmerchant.home.scan.Repository

import am.telcell.telcellmerchant.network.coupons.entities.CouponActivationData
import io.reactivex.Single

interface IScanRepository {
    fun activate(couponCode: String): Single<CouponActivationData>
}
