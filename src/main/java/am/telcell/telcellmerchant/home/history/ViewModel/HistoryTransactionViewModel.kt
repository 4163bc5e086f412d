/*
 * Loads paged transaction history and debit/credit totals through the repository and publishes
 * them as LiveData, along with a loading flag. Each request goes through execute with a request
 * code and this object as its error handler, so invoke can tell which load failed and emit a
 * fallback value. The isShort flag selects a compact mode: nothing loads in init, pages hold ten
 * items, and date headers are dropped.
 */
package am.telcell.telcellmerchant.home.history.ViewModel

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.entity.history.HistorySaldo
import am.telcell.telcellmerchant.entity.history.HistorySaldoResponse
import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import am.telcell.telcellmerchant.home.history.Repository.IHistoryTransactionRepository
import am.telcell.telcellmerchant.home.receipt.Receipt
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.network.history.HistoryPayment
import am.telcell.telcellmerchant.utils.AmountUtils
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.MutableLiveData

/**
 * Request codes are passed to execute and matched in invoke, so each failure goes to the right
 * LiveData.
 */
private const val GET_HISTORY_CODE = 1
private const val GET_HISTORY_SALDO_CODE = 2

/**
 * Implements (Throwable, Int?) -> Unit so the instance itself serves as the failure callback for
 * every request.
 */
class HistoryTransactionViewModel(
    private val isShort: Boolean,
    private val repository: IHistoryTransactionRepository,
    private val router: AnimatedRouter,
    private val amountUtils: AmountUtils
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val progressLiveData = MutableLiveData<Boolean>()
    val historyLiveData = MutableLiveData<List<HistoryListItem>>()
    val historySaldoLiveData = MutableLiveData<HistorySaldo>()

    /**
     * Progress starts on in both modes, but only the full mode loads here; in short mode the owner
     * must call updateHistory, which is what clears the flag.
     */
    init {
        progressLiveData.value = true

        if (!isShort) {
            updateHistory()
            // Totals arrive raw and are formatted with currency before they are published.
            getHistorySaldo {
                historySaldoLiveData.value = HistorySaldo(
                        amountUtils.getAmountWithCurrency(it.debit),
                        amountUtils.getAmountWithCurrency(it.credit)
                    )
            }
        }
    }

    fun updateHistory() {
        // Always fetches page 0: 10 items in short mode, 20 in full mode.
        getHistory(0, if (isShort) 10 else 20) {
            // Short mode strips date headers, so a 10-item page can yield fewer than 10 rows.
            val list =
                if (isShort) it.filter { historyListItem -> historyListItem.getType() != HistoryListItem.TYPE_HEADER } else it
            progressLiveData.value = false
            historyLiveData.value = list
        }
    }

    fun onHistoryItemClicked(historyPayment: HistoryPayment) {
        // The cast requires the clicked payment to be a Receipt, which is the type the receipt
        // screen takes.
        router.navigateTo(Screens.ReceiptScreen(historyPayment as Receipt))
    }

    private fun getHistory(
        pageNumber: Int,
        pageSize: Int = 100,
        success: (ArrayList<HistoryListItem>) -> Unit
    ) {
        execute(
            repository.getHistory(pageNumber, pageSize),
            this,
            GET_HISTORY_CODE,
            success
        )
    }

    private fun getHistorySaldo(success: (HistorySaldoResponse) -> Unit) {
        execute(
            repository.getHistorySaldo(),
            this,
            GET_HISTORY_SALDO_CODE,
            success
        )
    }

    /**
     * Runs when either request fails. It stops the spinner, then publishes an empty list or a
     * placeholder saldo built from empty strings, so observers still receive a value; any other
     * code only stops the spinner.
     */
    override fun invoke(t: Throwable, requestCode: Int?) {
        progressLiveData.value = false

        when (requestCode) {
            GET_HISTORY_CODE -> {
                historyLiveData.value = emptyList()
            }
            GET_HISTORY_SALDO_CODE -> {
                historySaldoLiveData.value = HistorySaldo(amountUtils.getAmountWithCurrency(""), amountUtils.getAmountWithCurrency(""))
            }
        }
    }
}
