/*
 * Gson model of one e-money account in a balance response, and also java.io.Serializable.
 */
package am.telcell.telcellmerchant.repo.balance.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so a no-arg constructor exists; Gson uses it, and keys missing
 * from the JSON keep these defaults, e.g. available stays true.
 */
data class EmoneyAccountGson(
    @SerializedName("balance")
    var balance: String? = null,
    @SerializedName("accountId")
    var accountId: Long? = 0,
    @SerializedName("currName")
    var currName: String? = null,
    @SerializedName("currCode")
    var currCode: Int? = 0,
    @SerializedName("account")
    var account: String? = null,
    @SerializedName("type")
    var type: Int? = 0,
    @SerializedName("info")
    var info: String? = null,
    @SerializedName("available")
    var available:Boolean? = true
):Serializable
