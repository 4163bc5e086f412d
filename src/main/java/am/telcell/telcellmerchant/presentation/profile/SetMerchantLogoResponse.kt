package am.telcell.telcellmerchant.presentation.profile

import com.google.gson.annotations.SerializedName

/** result is "0" on success. */
data class SetMerchantLogoResponse(@SerializedName("result") val result: String?)
