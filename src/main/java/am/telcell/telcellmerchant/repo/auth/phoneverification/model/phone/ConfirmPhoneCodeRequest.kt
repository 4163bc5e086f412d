/*
 * Gson request body for confirming a phone code; confirm defaults to true, so callers only pass
 * trans_code and confirm_code.
 */
package am.telcell.telcellmerchant.repo.auth.phoneverification.model.phone

import com.google.gson.annotations.SerializedName

data class ConfirmPhoneCodeRequest(
    @SerializedName("confirm")
    val confirm: Boolean = true,
    @SerializedName("trans_code")
    val trans_code: String,
    @SerializedName("confirm_code")
    val confirm_code: String
)
