/*
 * Response wrapper around the couponsHistoryList array, which the type allows to be null.
 */
package am.telcell.telcellmerchant.network.coupons.entities

import com.google.gson.annotations.SerializedName

class CouponsHistoryList(
    @SerializedName("couponsHistoryList") val couponsHistoryList: MutableList<CouponHistory>?
)
