/*
 * Gson request body for a balance query; the currentTime property is sent under the JSON key
 * "time".
 */
package am.telcell.telcellmerchant.repo.balance.model

import com.google.gson.annotations.SerializedName

data class GetBalanceRequest(
    @SerializedName("clientId")
    val clientId: String = "",
    @SerializedName("lang")
    val lang: String = "",
    @SerializedName("time")
    val currentTime: String = ""
)
