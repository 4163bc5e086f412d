/*
 * Gson model of the history response. The "data" array is parsed into a list of payment items that
 * callers can only read, and the optional "tips" object is parsed alongside it.
 */
package am.telcell.telcellmerchant.network.history

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HistoryTransactionListResponse : Serializable {

    @SerializedName("data")
    private var historyList: List<PaymentHistoryItem>? = null
    @SerializedName("tips")
    val tips: Tips? = null

    /**
     * Null when the response omits "data", so callers must handle that case separately from an
     * empty list.
     */
    fun getHistoryList(): List<PaymentHistoryItem>? {
        return historyList
    }

    class Tips {
        @SerializedName("rollback")
        val rollback: String? = null
        @SerializedName("repeat")
        val repeat: String? = null
        @SerializedName("receipt")
        val receipt: String? = null
        @SerializedName("fav")
        val fav: String? = null
    }
}
