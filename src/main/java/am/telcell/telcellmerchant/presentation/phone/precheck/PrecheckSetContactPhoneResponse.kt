/*
 * Gson-mapped reply to the phone precheck, in which either field is left null when the JSON leaves
 * it out.
 */
package am.telcell.telcellmerchant.presentation.phone.precheck

import com.google.gson.annotations.SerializedName

data class PrecheckSetContactPhoneResponse(
    @SerializedName("result") val result: String?,
    @SerializedName("trans_code") val transCode: String?
)
