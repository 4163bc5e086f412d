/*
 * Serializable invoice record that Gson fills from JSON through the @SerializedName keys. Several
 * Kotlin names differ from their keys: invoiceid reads invoiceId, isViewed reads viewed, imageUrl
 * reads shopLogo and tipAvailable reads tip. The constructor requires only shop, sum and
 * invoiceid. isViewed and the commission and total fields are var, so they can be changed after
 * the object is built.
 */
package am.telcell.telcellmerchant.entity.invoice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Invoice(
        @SerializedName("shop") val shop: String,
        @SerializedName("sum") val sum: Double,
        @SerializedName("invoiceId") val invoiceid: String,
        @SerializedName("shopId") val shopId: String? = null,
        @SerializedName("desc") val desc: String? = null,
        @SerializedName("status") val status: Int = 0,
        @SerializedName("who") val who: String? = null,
        @SerializedName("payment") val payment: Any? = null,
        @SerializedName("subscriptionId") val subscriptionId: Int? = null,
        @SerializedName("timeCreated") val timeCreated: String? = null,
        @SerializedName("viewed") var isViewed: Boolean = false,
        @SerializedName("shopLogo") val imageUrl: String? = null,
        @SerializedName("commissionPercent") var commissionPercent : String? = null,
        @SerializedName("commissionAmount") var commissionAmount : String? = null,
        @SerializedName("totalSum") var totalSum : String? = null,
        @SerializedName("success") var success : Boolean? = null,
        @SerializedName("tip") val tipAvailable : Boolean? = null) : Serializable
