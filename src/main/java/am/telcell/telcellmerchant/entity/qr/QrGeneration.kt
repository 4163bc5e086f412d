/*
 * Serializable contract for anything that supplies a QR payload string.
 */
package am.telcell.telcellmerchant.entity.qr

import java.io.Serializable

interface QrGeneration : Serializable {

    val qr: String
}
