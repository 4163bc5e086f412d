/*
 * Gson model of a balance response; its "data" array becomes accountGsonList, with one
 * EmoneyAccountGson per account.
 */
package am.telcell.telcellmerchant.repo.balance.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only accountGsonList is public; the name, buyerId, clientId and region fields are private,
 * though Gson still fills them by reflection.
 */
data class GetBalanceResponse(
    @SerializedName("data")
    var accountGsonList: List<EmoneyAccountGson>? = null,
    @SerializedName("name")
    private var clientName: String? = null,
    @SerializedName("buyerId")
    private val buyerId: String? = null,
    @SerializedName("clientId")
    private val clientId: String? = null,
    @SerializedName("region")
    private val region: String? = null
):Serializable
