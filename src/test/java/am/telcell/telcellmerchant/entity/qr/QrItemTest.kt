/*
 * Checks the payload string a QrItem builds from shop key, issuer, description, optional sum and
 * extra. The checksum is MD5 over key, issuer, sum and description joined without separators, and
 * the key itself never appears in the string. Without a sum, the sum field is dropped from both
 * the string and the checksum input, and extra is empty.
 */
package am.telcell.telcellmerchant.entity.qr

import am.telcell.telcellmerchant.AppTest
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Test

class QrItemTest : AppTest() {

    /**
     * Zero-pads to 32 lowercase hex digits so leading zero bytes of the digest are kept.
     */
    private fun md5(text: String) = "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))

    @Test
    fun qrStringCarriesTheSumOnlyWhenSetAndIsSignedWithTheShopKey() {
        assertEquals("bill_customqr:issuer=shop@example.am&sum=2500&description=Lunch" +
                "&checksum=${md5("key1shop@example.am2500Lunch")}&extra=Shop%20One",
            QrItem("key1", "shop@example.am", "Lunch", "2500", "Shop%20One").qr)
        assertEquals("bill_customqr:issuer=shop@example.am&description=Main QR" +
                "&checksum=${md5("key1shop@example.amMain QR")}&extra=",
            QrItem("key1", "shop@example.am", "Main QR").qr)
    }
}
