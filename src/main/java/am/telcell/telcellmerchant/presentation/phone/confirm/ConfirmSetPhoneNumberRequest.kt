/*
 * Gson body for confirming a phone change; confirm defaults to true, so callers may pass only the
 * two codes.
 */
package am.telcell.telcellmerchant.presentation.phone.confirm

import com.google.gson.annotations.SerializedName

data class ConfirmSetPhoneNumberRequest(

	@SerializedName("trans_code")
	val transCode: String,

	@SerializedName("confirm_code")
	val confirmCode: String,

	@SerializedName("confirm")
	val confirm: Boolean = true
)
