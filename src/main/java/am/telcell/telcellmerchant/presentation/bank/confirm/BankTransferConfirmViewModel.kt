/*
 * Drives the bank transfer confirmation screen from a precheck response. On creation it loads the
 * display properties through the repository. A confirm click shows progress and calls the
 * repository's confirmTransfer; on success it hides progress and navigates to the result screen.
 * The view model is itself the error callback handed to execute, keyed by request code.
 */
package am.telcell.telcellmerchant.presentation.bank.confirm

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.home.scan_wallet.ResultItem
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.bank.BankTransferPrecheckResponse
import am.telcell.telcellmerchant.presentation.bank.BankTransferRepository
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

/**
 * Shared request code: both the properties load and the confirm call pass it, so invoke handles a
 * failure of either in the same way.
 */
private const val CONFIRM_CODE = 1

class BankTransferConfirmViewModel(private val precheckResponse: BankTransferPrecheckResponse,
                                   private val router: AnimatedRouter, private val bankTransferRepository: BankTransferRepository
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val progressLiveData = MutableLiveData<Boolean>()
    val propertiesLiveData = MutableLiveData<List<ResultItem>>()

    init {
        getProperties(precheckResponse){
            propertiesLiveData.value = it
        }
    }

    /**
     * Progress is set before the request and cleared only in the success callback, or in invoke on
     * failure.
     */
    fun onConfirmClicked() {
        progressLiveData.value = true
        confirmBankTransfer(precheckResponse) {
            progressLiveData.value = false
            router.navigateTo(Screens.ResultScreen(it))
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun confirmBankTransfer(precheckResponse: BankTransferPrecheckResponse, success: (BankTransferConfirmResult) -> Unit) {
        execute(
            bankTransferRepository.confirmTransfer(precheckResponse),
            this,
            CONFIRM_CODE,
            success
        )
    }
    private fun getProperties(precheckResponse: BankTransferPrecheckResponse,success: (List<ResultItem>) -> Unit) {
        execute(
            bankTransferRepository.getConfirmPropertiesList(precheckResponse),
            this,
            CONFIRM_CODE,
            success
        )
    }

    override fun invoke(t: Throwable, requestCode: Int?) {
        when (requestCode) {
            CONFIRM_CODE -> {
                // Hides the progress, so the transfer can be confirmed again.
                progressLiveData.value = false
            }
        }
    }

}
