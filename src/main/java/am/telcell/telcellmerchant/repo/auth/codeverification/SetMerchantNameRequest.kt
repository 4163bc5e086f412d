/*
 * Request body carrying a merchant name, which Gson serializes as brandName.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification

import com.google.gson.annotations.SerializedName

data class SetMerchantNameRequest(

        @SerializedName("brandName")
        private val name: String

)
