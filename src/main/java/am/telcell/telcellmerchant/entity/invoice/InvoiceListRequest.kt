/*
 * Gson request body whose four fields serialize under the given names; unset numbers send 0 and
 * lang an empty string.
 */
package am.telcell.telcellmerchant.entity.invoice

import com.google.gson.annotations.SerializedName

/**
 * Filter of POST /clients/invoices.
 */
class InvoiceListRequest {
    @SerializedName("status") var status: Int = 0
    @SerializedName("period") var period: Int = 0
    @SerializedName("type") var type: Int = 0
    @SerializedName("lang") var lang: String = ""
}
