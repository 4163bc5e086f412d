/*
 * Gson model of a coupon activation result with display helpers: a formatted use date, a campaign
 * title picked by language from an embedded JSON map, and a discount with a currency suffix.
 */
package am.telcell.telcellmerchant.network.coupons.entities

import am.telcell.telcellmerchant.utils.DateUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class CouponActivationData(

    /**
     * coupon number
     */
    @SerializedName("couponId")
    val couponId: String? = null,

    @SerializedName("useId")
    val useId: String? = null,

    @SerializedName("campaignLocalizedTitle")
    private val campaignLocalizedTitle: String? = null,

    @SerializedName("campaignTitle")
    val camaginTitle: String? = null,

    @SerializedName("useTime")
    private val useTimestamp: Long? = null,

    var isUsed: Boolean = false
) : TransactionResult {

    @SerializedName("discount")
    private var discount: String? = null

    val date: String?
        get() = DateUtils.getDate(useTimestamp)

    /**
     * Falls back to campaignTitle, and then to an empty string, when the map is missing, cannot be
     * parsed or has no entry for lang.
     */
    fun getCampaignLocalizedTitle(lang: String): String {
        return getCampaignLocalizedTitle()?.get(lang) ?: (camaginTitle ?: "")
    }

    private fun getCampaignLocalizedTitle(): Map<String, String>? {
        return try {
            // Backslashes are stripped first so that escaped JSON text parses, and any parse
            // failure becomes null.
            Gson().fromJson<Map<String, String>>(campaignLocalizedTitle?.replace("\\", ""), object : TypeToken<Map<String, String>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * For example, "500" becomes "500 AMD", and a missing discount gives an empty string.
     */
    fun getDiscount(): String {
        return if (discount == null) "" else "$discount AMD"
    }
}
