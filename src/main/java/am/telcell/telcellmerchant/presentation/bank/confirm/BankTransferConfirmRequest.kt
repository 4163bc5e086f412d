/*
 * Gson body for confirming a transfer, holding trans_code and a confirm flag that defaults to
 * true.
 */
package am.telcell.telcellmerchant.presentation.bank.confirm

import com.google.gson.annotations.SerializedName

data class BankTransferConfirmRequest(
    @SerializedName("trans_code")
    private val transCode: String?,
    @SerializedName("confirm")
    private val confirm: Boolean = true
)
