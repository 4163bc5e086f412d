/*
 * Gson request body for one page of transaction history, in a given language, with pageSize
 * defaulting to 100.
 */
package am.telcell.telcellmerchant.entity.payment

import com.google.gson.annotations.SerializedName

private const val PAGE_SIZE_NUMBER = 100

class HistoryTransactionListRequest(@SerializedName("pageNumber") private val pageNumber: Int, @SerializedName("pageSize") private val pageSize: Int = PAGE_SIZE_NUMBER, @SerializedName("lang") private val lang: String) {

    /**
     * The filters card, limit, pan and search are fixed at null, and Gson leaves null fields out
     * by default, so they never reach the JSON.
     */
    @SerializedName("card")
    private val card: String? = null

    @SerializedName("limit")
    private val limit: Int?  = null

    @SerializedName("pan")
    private val pan: String?  = null

    @SerializedName("search")
    private val search: String?  = null

}
