/*
 * Gson model of the logo reply; the JSON "img" field holds the Base64 image, stored as image.
 */
package am.telcell.telcellmerchant.presentation.profile

import com.google.gson.annotations.SerializedName

data class GetMerchantLogoResponse(
        @SerializedName("result")
        val result: String,
        @SerializedName("img")
        val image: String
)
