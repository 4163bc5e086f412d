/*
 * Pairs a partner id and a client id that Gson reads from "partnerId" and "clientId".
 */
package am.telcell.telcellmerchant.repo.auth.companycredentials.model

import com.google.gson.annotations.SerializedName

data class PartnerIDsGSON(
        @SerializedName("partnerId") val partnerId: String,
        @SerializedName("clientId") val clientId: String
)
