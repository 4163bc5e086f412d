/*
 * Holds a bank-transfer precheck result as Gson reads it from JSON, with each property bound to
 * its wire key by SerializedName. Every field is a nullable String that defaults to null, so a
 * missing key leaves null instead of failing. Being Serializable lets the whole object go inside
 * the screen that the view model opens for confirmation.
 */
package am.telcell.telcellmerchant.presentation.bank

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The property amountWithoutCom reads the key sumD, so its Kotlin name differs from its JSON name,
 * and amounts such as sum stay strings that callers must parse.
 */
data class BankTransferPrecheckResponse(
            @SerializedName("accountInfo")
            val accountInfo: String? = null,
            @SerializedName("trans_code")
            val transCode: String? = null,
            @SerializedName("mask_curr")
            val maskCurr: String? = null,
            @SerializedName("purpose")
            val purpose: String? = null,
            @SerializedName("receiverName")
            val receiverName: String? = null,
            @SerializedName("sum")
            val sum: String? = null,
            @SerializedName("creditAccountNumber")
            val creditAccountNumber: String? = null,
            @SerializedName("rewDPr")
            val rewDPr: String? = null,
            @SerializedName("comD")
            val comD: String? = null,
            @SerializedName("sumD")
            val amountWithoutCom: String? = null,
            @SerializedName("result")
            val result: String? = null,
            @SerializedName("rewD")
            val rewD: String? = null,
            @SerializedName("comDPr")
            val comDPr: String? = null,
            @SerializedName("account")
            val account: String? = null
        ): Serializable
