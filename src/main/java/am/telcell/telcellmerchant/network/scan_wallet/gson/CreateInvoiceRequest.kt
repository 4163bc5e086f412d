/*
 * Builds the invoice-creation form body. The checksum is fixed at construction, and toString emits
 * description, sum, currency, issuer_id, valid_days, bill:issuer, buyer and checksum in that
 * order. Base64.DEFAULT ends its output with a newline, and trim strips it before both hashing and
 * URL-encoding. For example, "Tea" encodes to "VGVh\n", which becomes "VGVh". Inputs longer than
 * 57 bytes also get inner line breaks, which trim keeps.
 */
package am.telcell.telcellmerchant.network.scan_wallet.gson

import am.telcell.telcellmerchant.utils.CryptoKotlin

import android.util.Base64

import com.google.gson.annotations.SerializedName

import java.net.URLEncoder

/**
 * Only shopKey is required. The defaults are empty strings, a sum of 0.0 and one valid day.
 */
class CreateInvoiceRequest(

    @SerializedName("bill:issuer")
    val issuer: String = "",
    @SerializedName("buyer")
    val buyer: String = "",
    @SerializedName("currency")
    val currency: String = "",
    @SerializedName("sum")
    val sum: Double = 0.0,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("issuer_id")
    val issuerId: String = "",
    @SerializedName("valid_days")
    val validDays: Int = 1,
    val shopKey: String,
) {

    // description and issuer id take part in the checksum Base64-encoded
    @SerializedName("checksum")
    val checksum = CryptoKotlin.generateChecksum(
        shopKey,
        issuer,
        buyer,
        currency,
        sum,
        String(Base64.encode(description.toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8).trim(),
        validDays,
        String(Base64.encode(issuerId.toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8).trim()
    )

    /**
     * Sum and currency are written without encoding. The Double prints through its toString, so
     * 1500.0 gives sum=1500.0 and 1e7 gives sum=1.0E7.
     */
    override fun toString(): String {
        return StringBuilder()
            .append("description=${URLEncoder.encode(String(Base64.encode(description.toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8).trim())}")
            .append("&sum=$sum")
            .append("&currency=$currency")
            .append("&issuer_id=${URLEncoder.encode(String(Base64.encode(issuerId.toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8).trim())}")
            .append("&valid_days=$validDays")
            .append("&bill:issuer=${URLEncoder.encode(issuer)}")
            .append("&buyer=${URLEncoder.encode(buyer)}")
            .append("&checksum=$checksum")
            .toString()
    }
}
