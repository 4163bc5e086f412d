/*
 * Hands its receipt to the repository on creation and exposes the repository's LiveData to the
 * receipt screen; back navigation exits through the router.
 */
package am.telcell.telcellmerchant.home.receipt

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.LiveData

class ReceiptViewModel(
    private val receipt: Receipt,
    private val router: AnimatedRouter,
    private val repository: IReceiptRepository
) : BaseViewModel() {

    init {
        // Runs before any getter is called, so the receipt rows are already set when the view
        // first observes.
        repository.setReceipt(receipt)
    }

    fun getReceiptDetailsLiveData(): LiveData<List<ReceiptProperty>> {
        return repository.getReceiptDetailsLiveData()
    }

    fun getCompanyDetailsLiveData(): LiveData<List<ReceiptProperty>> {
        return repository.getCompanyDetailsLiveData()
    }

    fun getCompanyNameLiveData(): LiveData<String> {
        return repository.getCompanyNameLiveData()
    }

    fun onBackPressed() {
        router.exit()
    }
}
