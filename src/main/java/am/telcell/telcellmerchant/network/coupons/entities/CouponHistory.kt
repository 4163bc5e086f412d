/*
 * Gson model of one coupon use; the raw discount and use time stay private and surface only as
 * text.
 */
package am.telcell.telcellmerchant.network.coupons.entities

import am.telcell.telcellmerchant.utils.DateUtils
import com.google.gson.annotations.SerializedName

class CouponHistory {

    @SerializedName("campaginTitle")
    var campaginTitle: String? = null
        private set

    @SerializedName("couponId")
    var couponId: String? = null
        private set

    @SerializedName("discount")
    private var price: String? = null

    @SerializedName("useId")
    var useId: String? = null
        private set

    @SerializedName("useTime")
    private var useTimestamp: Long? = null

    /**
     * Formatted through DateUtils.getDate; requires useTime, else the !! throws.
     */
    val date: String
        get() = DateUtils.getDate(useTimestamp!!)

    /**
     * Appends the currency label, e.g. discount "500" gives "500 AMD".
     */
    fun getPrice() = price!! + " AMD"
}
