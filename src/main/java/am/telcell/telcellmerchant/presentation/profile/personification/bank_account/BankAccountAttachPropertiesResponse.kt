/*
 * Gson model for the bank account attach reply. Every field is nullable and defaults to null, so
 * any key missing from the JSON stays null instead of failing the parse.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.bank_account

import com.google.gson.annotations.SerializedName

data class BankAccountAttachPropertiesResponse(
    @SerializedName("result")
    val result: String? = null,

    @SerializedName("creditAccount")
    val creditAccount: String? = null,

    @SerializedName("inn")
    val inn: String? = null,

    @SerializedName("sum")
    val sum: String? = null,

    @SerializedName("creditName")
    val creditName: String? = null,

    @SerializedName("desc")
    val desc: String? = null
)
