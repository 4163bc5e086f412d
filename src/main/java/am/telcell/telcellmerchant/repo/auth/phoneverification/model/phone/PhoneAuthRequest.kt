/*
 * Gson request body that sends a phone number, with precheck set to true unless the caller
 * overrides it.
 */
package am.telcell.telcellmerchant.repo.auth.phoneverification.model.phone

import com.google.gson.annotations.SerializedName

data class PhoneAuthRequest(
    @SerializedName("precheck")
    val precheck: Boolean = true,
    @SerializedName("phone")
    val phone:  String,
) {
}
