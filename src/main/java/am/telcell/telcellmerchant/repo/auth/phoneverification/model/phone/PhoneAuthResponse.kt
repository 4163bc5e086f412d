/*
 * Gson response to the phone request: a result code plus a trans_code string, whose JSON name
 * matches the field ConfirmPhoneCodeRequest sends.
 */
package am.telcell.telcellmerchant.repo.auth.phoneverification.model.phone

import am.telcell.telcellmerchant.repo.auth.phoneverification.model.DefaultResponseCode

import com.google.gson.annotations.SerializedName

data class PhoneAuthResponse(
    @SerializedName("result")
    val result : DefaultResponseCode,
    @SerializedName("trans_code")
    val trans_code: String
)
