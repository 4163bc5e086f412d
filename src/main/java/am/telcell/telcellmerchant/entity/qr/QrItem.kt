/*
 * Room-stored QR definition that builds its own payload string, signed with an MD5 checksum.
 */
package am.telcell.telcellmerchant.entity.qr

import androidx.room.Entity

import am.telcell.telcellmerchant.utils.CryptoKotlin

/**
 * Rows are unique by apiKey, requisite, title and amount, so items differing only in extra
 * collide.
 */
@Entity(primaryKeys = ["apiKey", "requisite", "title", "amount"])
data class QrItem(
    val apiKey: String,
    val requisite: String,
    val title: String,
    val amount: String = "",
    val extra: String = ""
) : QrGeneration {

    /**
     * Parameter order is issuer, optional sum, description, checksum, extra; a blank amount drops
     * the sum part, e.g. issuer=R&description=T&checksum=…&extra=.
     */
    override val qr: String
        get() = "bill_customqr:issuer=" + requisite + (if (!amount.isBlank()) "&sum=" + amount else "") +
                "&description=" + title +
                "&checksum=" + getChecksum() +
                "&extra=" + extra

    /**
     * Hashes apiKey, requisite, amount and title in that order, which differs from the query
     * order; a blank amount adds nothing to the hash input.
     */
    private fun getChecksum(): String = CryptoKotlin.getMd5Hash(apiKey + requisite + amount + title)
}
