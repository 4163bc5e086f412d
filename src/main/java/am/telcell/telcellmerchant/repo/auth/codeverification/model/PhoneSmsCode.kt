/*
 * Gson-mapped model of four required strings plus optional merchant, confirm and validation phone
 * fields.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification.model

import com.google.gson.annotations.SerializedName

/**
 * When omitted, merchant defaults to true, confirm to null and validationPhone to empty.
 */
data class PhoneSmsCode (
	@SerializedName("AccessKeyId") val accessKeyId: String,
	@SerializedName("DeviceId") val deviceId: String,
	@SerializedName("Email") val email: String,
	@SerializedName("RegistrationToken") val registrationToken: String,
	@SerializedName("merchant") val merchant: Boolean? = true,
	@SerializedName("confirm") val confirm: Boolean? = null,
	@SerializedName("ValidationPhone") val validationPhone: String? = ""
)
