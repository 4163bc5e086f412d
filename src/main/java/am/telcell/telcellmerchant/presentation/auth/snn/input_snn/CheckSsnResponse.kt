/*
 * Gson-mapped reply whose result and passport are both nullable, so either may be absent.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_snn

import com.google.gson.annotations.SerializedName

data class CheckSsnResponse(
    @SerializedName("result")
    val result: String?,
    @SerializedName("passport")
    val passport: String?
)
