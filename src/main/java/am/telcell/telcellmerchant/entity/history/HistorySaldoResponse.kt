/*
 * Gson-mapped body of result code, credit and debit; any field missing from the JSON keeps its
 * null default.
 */
package am.telcell.telcellmerchant.entity.history

import com.google.gson.annotations.SerializedName

data class HistorySaldoResponse(
        @field:SerializedName("result") var result: Int? = null,
        @field:SerializedName("credit") var credit: String? = null,
        @field:SerializedName("debit") var debit: String? = null
)
