/*
 * One entry of the invoicing array, pairing a services string with a key.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification.model

import com.google.gson.annotations.SerializedName

data class InvoicingItem(

	@field:SerializedName("services")
	val services: String? = null,

	@field:SerializedName("key")
	val key: String? = null
)
