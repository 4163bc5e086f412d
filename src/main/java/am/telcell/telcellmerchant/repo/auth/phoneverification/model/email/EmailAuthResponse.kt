/*
 * Holds what Gson reads from an email authentication reply, matching each property to the
 * capitalized JSON key in its annotation.
 */
package am.telcell.telcellmerchant.repo.auth.phoneverification.model.email

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, which also gives the class a no-argument constructor, so Gson
 * leaves any key absent from the JSON as null and callers must check each field before use.
 */
data class EmailAuthResponse(
    @SerializedName("AccessSecret") val accessSecret: String ?= null,
    @SerializedName("AccountId") val accountId: String ?= null,
    @SerializedName("RegistrationToken") val registrationToken: String ?= null,
    @SerializedName("DeviceId") val deviceId: String ?= null,
    @SerializedName("AccessKeyId") val accessKeyId: String ?= null,
    @SerializedName("Email") val email: String ?= null,
    @SerializedName("Confirmed") val confirmed: Boolean ?= null,
    @SerializedName("DeviceActivated") val deviceActivated: Boolean ?= null,
    @SerializedName("ValidationPhone") val validationPhone: String ?= null,
    @SerializedName("MerchantDataRequired") val merchantDataRequired: Boolean ?= null,
    @SerializedName("OfferAccepted") val offerAccepted: Boolean ?= null
)
