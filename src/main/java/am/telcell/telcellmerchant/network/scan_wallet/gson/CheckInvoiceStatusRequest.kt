/*
 * Builds a status-check form body: toString emits the URL-encoded check_bill:issuer, the invoice
 * id as given, and a checksum over the shop key, the issuer and the untrimmed invoice id.
 */
package am.telcell.telcellmerchant.network.scan_wallet.gson

import am.telcell.telcellmerchant.utils.CryptoKotlin

import com.google.gson.annotations.SerializedName

import java.net.URLEncoder

data class CheckInvoiceStatusRequest(

    @SerializedName("check_bill:issuer")
    val checkBillIssuer: String,
    @SerializedName("invoice")
    val invoiceId: String,
    @SerializedName("issuer_id")
    val issuerId: String,
    val shopKey: String,
) {

    /**
     * This is a body property, so the data class leaves it out of equals and hashCode; copy builds
     * a new instance, which recomputes the checksum.
     */
    @SerializedName("checksum")
    val checksum = CryptoKotlin.generateChecksum(shopKey, checkBillIssuer, invoiceId)

    override fun toString(): String {
        return StringBuilder()
            .append("check_bill:issuer=${URLEncoder.encode(checkBillIssuer)}")
            .append("&invoice=$invoiceId")
            .append("&checksum=$checksum")
            .toString()
    }
}
