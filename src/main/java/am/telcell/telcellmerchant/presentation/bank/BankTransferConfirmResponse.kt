/*
 * Gson maps the confirm reply's "result" key here; a reply without that key leaves it null.
 */
package am.telcell.telcellmerchant.presentation.bank

import com.google.gson.annotations.SerializedName

data class BankTransferConfirmResponse (

		@SerializedName("result")
		val result : String? = null
)
