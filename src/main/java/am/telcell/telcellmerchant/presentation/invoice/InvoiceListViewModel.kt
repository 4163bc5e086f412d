/*
 * Drives one invoice list screen for a given integer type: it loads invoices, tracks a
 * multi-select delete mode and cancels one invoice or the selected ones. Each network call goes
 * through execute with this view model as the error callback and a request code, so failures land
 * in invoke, which clears progress and posts an error text. A successful cancel reloads the list,
 * and that reload is what turns the progress flag off again. Every selection change is mirrored to
 * LiveData by updateSelectedInvoice.
 */
package am.telcell.telcellmerchant.presentation.invoice

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.home.scan_wallet.Repository.InvoiceShopRepository
import am.telcell.telcellmerchant.repo.invocie.IInvoiceTelcellRepository
import am.telcell.telcellmerchant.services.ResourceManager
import androidx.lifecycle.MutableLiveData

/**
 * Request codes tell invoke which request failed; single and bulk cancels share CANCEL_INVOICE, so
 * they are handled the same way.
 */
private const val LOAD_INVOICE_LIST = 123

private const val CANCEL_INVOICE = 124

class InvoiceListViewModel(
    private val type: Int,
    private val invoiceTelcellRepository: IInvoiceTelcellRepository,
    private val invoiceShopRepository: InvoiceShopRepository,
    private val resourceManager: ResourceManager
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val progressLiveData = MutableLiveData<Boolean>()
    val selectedInvoiceLiveData = MutableLiveData<List<Invoice>>()
    val selectedAllLiveData = MutableLiveData<Boolean>()
    val invoiceListLiveData = MutableLiveData<List<Invoice>>()
    val errorMessageLiveData = MutableLiveData<String>()
    val deleteModeLiveData = MutableLiveData<Event<Boolean>>()
    /**
     * Null until the first load finishes; a failed load sets it to an empty list.
     */
    private var invoiceList: List<Invoice>? = null
    /**
     * This same mutable instance is posted to selectedInvoiceLiveData, so observers see later
     * changes made to it.
     */
    private val selectedInvoiceList = mutableListOf<Invoice>()

    fun onCancelInvoiceClick(invoice: Invoice) {
        progressLiveData.value = true
        // Progress stays on after the cancel succeeds until getInvoiceList's reload completes.
        cancelInvoiceRequest(invoice) {
            getInvoiceList()
        }
    }

    fun onSelectInvoicesClicked() {//delete mode on
        deleteModeLiveData.value = Event(true)
    }

    fun onCloseInvoiceSelectionClicked() {//delete mode off
        turnOffDeleteMode()
    }

    fun onSelectAllClicked() {
        // Toggles: with 5 of 5 selected the selection is emptied, while with 2 of 5 it is replaced
        // by all 5.
        if (selectedInvoiceList.size == invoiceList!!.size) {
            selectedInvoiceList.clear()
        } else {
            selectedInvoiceList.clear()
            selectedInvoiceList.addAll(invoiceList!!)
        }
        updateSelectedInvoice()
    }

    fun onCancelInvoiceListClicked() {
        progressLiveData.value = true
        cancelInvoiceList(selectedInvoiceList) {
            // Delete mode and the selection are cleared before the refreshed list is requested.
            turnOffDeleteMode()
            getInvoiceList()
        }
    }

    fun onInvoiceSelected(invoice: Invoice) {
        // remove returns false when the invoice was not selected, so one tap selects it and the
        // next tap deselects it.
        if (!selectedInvoiceList.remove(invoice)) {
            selectedInvoiceList.add(invoice)
        }
        updateSelectedInvoice()
    }


    fun getInvoiceList(isSwipe: Boolean = false) {
        // A swipe refresh skips showing progress, but the success callback still sets it to false.
        if (!isSwipe) {
            progressLiveData.value = true
        }
        loadInvoiceListFromNetwork(type) { list ->
            invoiceList = list
            progressLiveData.value = false
            invoiceListLiveData.value = invoiceList
        }
    }

    //region private functions
    private fun updateSelectedInvoice() {
        selectedInvoiceLiveData.value = selectedInvoiceList
        // If invoiceList is null the comparison with a null size is false; an empty list with
        // nothing selected gives 0 == 0, which is true.
        selectedAllLiveData.value = (selectedInvoiceList.size == invoiceList?.size)
    }

    private fun turnOffDeleteMode() {
        deleteModeLiveData.value = Event(false)
        selectedInvoiceList.clear()
        updateSelectedInvoice()
    }
    //endregion

    //region network call
    private fun loadInvoiceListFromNetwork(
        type: Int,
        success: (List<Invoice>) -> Unit
    ) {
        execute(
            invoiceTelcellRepository.getInvoiceList(type),
            this,
            LOAD_INVOICE_LIST,
            success
        )
    }

    private fun cancelInvoiceRequest(
        invoice: Invoice,
        success: () -> Unit
    ) {
        execute(
            invoiceShopRepository.cancelInvoice(invoice),
            this,
            CANCEL_INVOICE,
            success
        )
    }

    private fun cancelInvoiceList(
        invoiceList: List<Invoice>,
        successCompletable: () -> Unit
    ) {
        execute(invoiceShopRepository.cancelInvoiceList(invoiceList), this, CANCEL_INVOICE, successCompletable)
    }

    //endregion

    // Error handler for requests started with a request code
    override fun invoke(t: Throwable, requestCode: Int?) {
        // Any other code, or a null code, is ignored.
        when (requestCode) {
            LOAD_INVOICE_LIST -> {
                progressLiveData.value = false
                // Shows an empty list, and selection then has no invoices to pick from either.
                invoiceList = emptyList()
                invoiceListLiveData.value = emptyList()
                errorMessageLiveData.value = resourceManager.getString(R.string.error)
            }
            CANCEL_INVOICE -> {
                progressLiveData.value = false
                errorMessageLiveData.value = resourceManager.getString(R.string.error)
            }
        }
    }
}
