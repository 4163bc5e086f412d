/*
 * Carries company and contact details parsed by Gson. Each property is filled from the JSON key in
 * its @SerializedName, so "title" becomes companyName and "addr" becomes address.
 */
package am.telcell.telcellmerchant.repo.auth.companycredentials.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON keeps its default. providedDevice
 * alone is mutable and non-null.
 */
data class CompanyCredentialsGSON(
        @SerializedName("title") val companyName: String? = "",
        @SerializedName("addr") val address: String? = "",
        @SerializedName("inn") val inn: String? = "",
        @SerializedName("type") val type: Int? = 0,
        @SerializedName("person") val person: String? = "",
        @SerializedName("jurAddr") val jurAddr: String? = "",
        @SerializedName("phone") val phone: String? = "",
        @SerializedName("bankAccount") val bankAccount: String? = "",
        @SerializedName("personIssueDate") val personIssueDate: String? = "",
        @SerializedName("personBirthDate") val personBirthDate: String? = "",
        @SerializedName("personPassport") val personPassport: String? = "",
        @SerializedName("brandName") val brandName: String? = "",
        @SerializedName("providedDevice") var providedDevice: Boolean = false
)
