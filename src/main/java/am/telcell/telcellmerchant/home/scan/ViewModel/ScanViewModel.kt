/*
 * ViewModel that takes an IScanRepository through its constructor and exposes onCodeScanned for
 * codes read by the scanner.
 */
package am.telcell.telcellmerchant.home.scan.ViewModel

import am.telcell.telcellmerchant.home.scan.Repository.IScanRepository
import androidx.lifecycle.ViewModel

class ScanViewModel(private val scanRepository: IScanRepository) : ViewModel() {

    fun onCodeScanned(code: String) {

    }
}
