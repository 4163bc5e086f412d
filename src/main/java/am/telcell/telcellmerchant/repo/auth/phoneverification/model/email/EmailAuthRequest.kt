package am.telcell.telcellmerchant.repo.auth.phoneverification.model.email

import com.google.gson.annotations.SerializedName

/**
 * Email auth request body.
 */
data class EmailAuthRequest(
    @SerializedName("Email") val email: String,
    @SerializedName("merchant") val merch: Boolean? = true,
    @SerializedName("DeviceId") val deviceId: String = "",
    @SerializedName("os") val os: Int = 0,
    @SerializedName("RegistrationToken") val registrationToken: String = "",
    @SerializedName("precheck") val precheck: Boolean? = null,
    @SerializedName("lang") val lang: String = "",
)
