/*
 * Data class wrapping one Status, so equality and copy follow that value.
 */
package am.telcell.telcellmerchant.entity.fingerprint

data class FingerprintStatus(
        val status: Status
)
