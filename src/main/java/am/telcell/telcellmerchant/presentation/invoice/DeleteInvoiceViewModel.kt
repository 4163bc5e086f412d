/*
 * Holds the selection state for a screen that cancels invoices. The fixed invoice list is
 * published once, and each tap toggles one invoice or all of them, then republishes the selection
 * and an all-selected flag. Cancelling sends the selection to the repository and shows progress
 * while the request runs.
 */
package am.telcell.telcellmerchant.presentation.invoice

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.home.scan_wallet.Repository.InvoiceShopRepository
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

class DeleteInvoiceViewModel(
    private val invoiceList: List<Invoice>,
    private val router: AnimatedRouter,
    private val repository: InvoiceShopRepository
) : BaseViewModel() {

    private val selectedInvoiceList = mutableListOf<Invoice>()

    val selectedInvoiceLiveData = MutableLiveData<List<Invoice>>()
    val selectedAllLiveData = MutableLiveData<Boolean>()
    val invoiceListLiveData = MutableLiveData<List<Invoice>>()
    val progressLiveData = MutableLiveData<Boolean>()

    init {
        invoiceListLiveData.value = invoiceList
    }

    fun onInvoiceSelected(invoice: Invoice) {
        // remove returns false when the invoice was not selected, so this single call toggles
        // membership, matching by Invoice equality.
        if (!selectedInvoiceList.remove(invoice)) {
            selectedInvoiceList.add(invoice)
        }
        selectedInvoiceLiveData.value = selectedInvoiceList
        // All-selected is judged by count alone, so 3 of 3 selected gives true.
        selectedAllLiveData.value = selectedInvoiceList.size == invoiceList.size

    }

    fun onBackPressed() {
        router.backTo(Screens.BottomContainerScreen())
    }

    fun onSelectAllClicked() {
        // When everything is selected a tap clears the selection. Otherwise the selection is
        // replaced with the full list, so 1 of 3 selected becomes 3 of 3.
        if (selectedInvoiceList.size == invoiceList.size) {
            selectedInvoiceList.clear()
        } else {
            selectedInvoiceList.clear()
            selectedInvoiceList.addAll(invoiceList)
        }
        selectedAllLiveData.value = selectedInvoiceList.size == invoiceList.size
        selectedInvoiceLiveData.value = selectedInvoiceList
    }

    private fun cancelInvoiceList(
        invoiceList: List<Invoice>,
        successCompletable: () -> Unit
    ) {
        execute(repository.cancelInvoiceList(invoiceList), { _, _ -> progressLiveData.value = false }) {
            successCompletable()
        }
    }

    fun inCancelClicked() {
        progressLiveData.value = true
        // Progress shows before the request, and the screen exits only once cancelling succeeds;
        // a failure hides the progress again.
        cancelInvoiceList(selectedInvoiceList){
            router.exit()
        }
    }
}
