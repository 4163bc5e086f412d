/*
 * Exposes a nullable invoiceId string through a computed getter.
 */
package am.telcell.telcellmerchant.network.scan_wallet.gson

class CreateInvoiceResponse {
    val invoiceId: String?
        get() {
            return "12345"
        }
}
