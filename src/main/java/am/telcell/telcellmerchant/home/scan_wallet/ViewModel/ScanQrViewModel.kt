/*
 * Handles scanned text and sends it either to coupon activation or to the invoice form. Scanning
 * is switched off through barcodeEnableLiveData whenever a scan is handled and back on in
 * onResume. A failed activation re-enables scanning and raises errorLiveData. progressLiveData
 * covers the activation request.
 */
package am.telcell.telcellmerchant.home.scan_wallet.ViewModel

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.EAN13_LENGTH
import am.telcell.telcellmerchant.home.scan.Repository.IScanRepository
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.network.coupons.entities.CouponActivationData
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

private const val ACTIVATE_COUPON: Int = 4

class ScanQrViewModel(private val router: AnimatedRouter
                      ,private val scanRepository: IScanRepository
                      ,private val rm: ResourceManager
): BaseViewModel(), (Throwable, Int?) -> Unit {

    val errorLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val barcodeEnableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val progressLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun qrScanned(scannedString: String) {
        // Disables scanning before the string is processed. It stays off until onResume runs,
        // either from the screen or from the failure handler.
        onStop()
        // Text that is not EAN13_LENGTH long and lacks "tc" is treated as a coupon. Text of that
        // length, or any text containing "tc", opens the invoice form prefilled with the scanned
        // text.
        if (scannedString.length != EAN13_LENGTH && !scannedString.contains("tc") ){
            progressLiveData.value =true
            activateCoupon(scannedString){
                router.navigateTo(Screens.ResultScreen(it))
                // Progress is cleared after navigation, and only on success. Failures clear it in
                // invoke.
                progressLiveData.value = false
            }
        }else{
            router.navigateTo(Screens.CreateInvoiceScreen(scannedString))
        }
    }

    fun onResume(){
        errorLiveData.value = false
        barcodeEnableLiveData.value = true
    }


    fun onStop(){
        barcodeEnableLiveData.value = false
    }

    fun showInputBtnClicked() {
        // Opens the same form as a non-coupon scan, but with an empty string instead of scanned
        // text.
        router.navigateTo(Screens.CreateInvoiceScreen(""))
    }

    fun onBackPressed() {
        router.exit()
    }

    override fun invoke(t: Throwable, requestCode: Int?) {
        // onResume sets errorLiveData to false first. Setting it to true afterwards leaves it
        // true, with scanning re-enabled.
        onResume()
        progressLiveData.value = false
        errorLiveData.value = true
    }


    private fun activateCoupon(scannedString: String,success : (CouponActivationData) -> Unit){
        execute(scanRepository.activate(
                scannedString
        ), this
                , ACTIVATE_COUPON
        ,success
        )
    }


}
