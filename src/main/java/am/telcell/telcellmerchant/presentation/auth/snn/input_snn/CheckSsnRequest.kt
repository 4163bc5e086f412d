/*
 * Gson-mapped request body whose fields all default to null, so a caller can fill only the ssn,
 * postfix, regNum or providedDevice values it needs.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_snn

import com.google.gson.annotations.SerializedName

data class CheckSsnRequest(
    @SerializedName("ssn")
    val ssn: String? = null,
    @SerializedName("postfix")
    val postfix: String? = null,
    @SerializedName("regNum")
    val regNum: String? = null,
    @SerializedName("providedDevice")
    val providedDevice: Boolean? = null
)
