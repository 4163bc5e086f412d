/*
 * One entry of the couponsUsePoints array, with title, logo and credential fields.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification.model

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so absent keys stay null.
 */
data class CouponsUsePointsItem(

	@field:SerializedName("pass")
	val pass: String? = null,

	@field:SerializedName("usePointId")
	val usePointId: Int? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("login")
	val login: String? = null,

	@field:SerializedName("key")
	val key: String? = null,

	@field:SerializedName("logo")
	val logo: String? = null
)
