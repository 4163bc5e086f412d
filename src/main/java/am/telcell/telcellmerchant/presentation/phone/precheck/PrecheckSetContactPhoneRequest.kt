/*
 * Gson request body that sends a phone number, with the precheck flag set to true unless the
 * caller passes otherwise.
 */
package am.telcell.telcellmerchant.presentation.phone.precheck

import com.google.gson.annotations.SerializedName

data class PrecheckSetContactPhoneRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("precheck") val precheck: Boolean = true
)
