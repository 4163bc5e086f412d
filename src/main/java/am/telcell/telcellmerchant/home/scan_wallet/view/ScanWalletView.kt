/*
 * A one-method callback for opening the scan screen, marked Serializable.
 */
package am.telcell.telcellmerchant.home.scan_wallet.view

import java.io.Serializable

interface ScanWalletView : Serializable {
    fun goToScan()
}
