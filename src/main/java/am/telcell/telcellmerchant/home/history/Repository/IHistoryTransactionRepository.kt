/*
 * Contract for fetching paged payment history that is already grouped into display items, and for
 * fetching the balance.
 */
package am.telcell.telcellmerchant.home.history.Repository

import am.telcell.telcellmerchant.entity.history.HistorySaldoResponse
import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import io.reactivex.Single

interface IHistoryTransactionRepository {

    /**
     * Returns headers and payment items in display order for the requested page.
     */
    fun getHistory(pageNumber: Int, pageSize: Int): Single<ArrayList<HistoryListItem>>

    fun getHistorySaldo(): Single<HistorySaldoResponse>
}
