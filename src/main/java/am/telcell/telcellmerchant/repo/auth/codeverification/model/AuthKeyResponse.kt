/*
 * Gson-mapped response carrying optional coupon use point and invoicing lists.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification.model

import com.google.gson.annotations.SerializedName

/**
 * Either list stays null when its key is absent.
 */
data class AuthKeyResponse(
	@field:SerializedName("couponsUsePoints")
	val couponsUsePoints: List<CouponsUsePointsItem>? = null,

	@field:SerializedName("invoicing")
	val invoicing: List<InvoicingItem>? = null
)
