/*
 * Gson request body for a bank transfer precheck. Each property is written under its annotated
 * JSON key, and precheck defaults to true.
 */
package am.telcell.telcellmerchant.presentation.bank

import com.google.gson.annotations.SerializedName

data class BankTransferPrecheckRequest(
    @SerializedName("purpose")
    var purpose: String = "tempPurpose",
    @SerializedName("receiverName")
    var receiverName: String = "receiverName",
    @SerializedName("sum")
    var sum: String = "",
    @SerializedName("creditAccountNumber")
    var creditAccountNumber: String = "",
    @SerializedName("precheck")
    var precheck: Boolean = true,
    @SerializedName("account")
    var account: String = ""
)
