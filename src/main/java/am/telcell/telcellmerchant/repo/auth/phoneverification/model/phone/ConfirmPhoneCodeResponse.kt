/*
 * Gson response for the code confirmation call, holding only the server's result code from the
 * JSON field result.
 */
package am.telcell.telcellmerchant.repo.auth.phoneverification.model.phone

import am.telcell.telcellmerchant.repo.auth.phoneverification.model.DefaultResponseCode

import com.google.gson.annotations.SerializedName

data class ConfirmPhoneCodeResponse(
    @SerializedName("result")
    val result : DefaultResponseCode
)
