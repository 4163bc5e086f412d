/*
 * Checks the status of one invoice as soon as the view model is created and leaves for the result
 * screen once the invoice is no longer NEW. The repository call goes through BaseViewModel.execute
 * with this object as the (Throwable, Int?) failure handler. That handler puts a generic error
 * text into errorLiveData.
 */
package am.telcell.telcellmerchant.home.scan_wallet.ViewModel

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.payment.ConfirmationResponseData
import am.telcell.telcellmerchant.entity.payment.NEW
import am.telcell.telcellmerchant.home.scan_wallet.Repository.ICheckInvoiceRepository
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

private const val CHECK_INVOICE_CODE: Int = 5

class CheckInvoiceViewModel(private val invoiceId : String
                            ,private val checkInvoiceRepository: ICheckInvoiceRepository
                            , private val router: AnimatedRouter
                            , private val rm : ResourceManager

) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val errorLiveData: MutableLiveData<String> = MutableLiveData()

    init {
        // The check runs once per instance. A NEW invoice does nothing here, so the screen stays
        // open. Any other status replaces the current screen instead of pushing a new one.
        checkInvoice(invoiceId){
            if (it.status != NEW){
                router.replaceScreen(Screens.ResultScreen(it))
            }
        }
    }

    private fun checkInvoice(invoiceId: String, success : (ConfirmationResponseData) -> Unit) {
        execute(checkInvoiceRepository.checkInvoiceStatus(invoiceId), this
            ,CHECK_INVOICE_CODE
            ,success
        )
    }

    /**
     * Every failure gets the same error text; requestCode is not inspected.
     */
    override fun invoke(t: Throwable, requestCode: Int?) {
        errorLiveData.value = rm.getString(R.string.error)
    }

    fun onBackPressed() {
        router.exit()
    }

}
