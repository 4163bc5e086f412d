package am.telcell.telcellmerchant.presentation.phone.confirm

import com.google.gson.annotations.SerializedName

/** result is "0" on success. */
data class ConfirmSetPhoneResponse(@SerializedName("result") val result: String?)
