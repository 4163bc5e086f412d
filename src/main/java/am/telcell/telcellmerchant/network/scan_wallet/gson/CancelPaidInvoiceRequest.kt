/*
 * Builds a form body whose toString emits the invoice, cancel_bill:issuer and checksum pairs, with
 * the invoice id and issuer URL-encoded.
 */
package am.telcell.telcellmerchant.network.scan_wallet.gson

import am.telcell.telcellmerchant.utils.CryptoKotlin

import com.google.gson.annotations.SerializedName

import java.net.URLEncoder

class CancelPaidInvoiceRequest(

    @SerializedName("cancel_bill:issuer")
    val issuer: String = "",
    @SerializedName("invoice")
    val invoiceId: String = "",
    val shopKey: String
) {

    /**
     * Fixed at construction from the shop key, the issuer and the trimmed invoice id; every input
     * is a val, so it cannot drift from the fields.
     */
    @SerializedName("checksum")
    val checksum = CryptoKotlin.generateChecksum(shopKey, issuer, invoiceId.trim())

    override fun toString(): String {
        return StringBuilder()
            .append("invoice=${URLEncoder.encode(invoiceId).trim()}")
            .append("&cancel_bill:issuer=${URLEncoder.encode(issuer)}")
            .append("&checksum=$checksum")
            .toString()
    }
}
