/*
 * Request body whose image string Gson writes under the JSON key "img".
 */
package am.telcell.telcellmerchant.presentation.profile

import com.google.gson.annotations.SerializedName

data class SetMerchantLogoRequest (
    @SerializedName("img")
    val image: String
)
