/*
 * Fetches a page of payment history and turns it into a flat list for display, with a header item
 * for each day followed by that day's payments. The page is flattened, each entry is tagged with
 * an operator type, the entries are sorted by natural order, and then they are grouped by calendar
 * day in a LinkedHashMap that is kept as a field and cleared on each grouping. A separate method
 * fetches the balance.
 */
package am.telcell.telcellmerchant.home.history.Repository

import am.telcell.telcellmerchant.data.MerchantHolder
import am.telcell.telcellmerchant.entity.history.HistorySaldoResponse
import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import am.telcell.telcellmerchant.entity.payment.HistoryPaymentItem
import am.telcell.telcellmerchant.entity.payment.HistoryTransactionListRequest
import am.telcell.telcellmerchant.home.history.adapter.HeaderHistoryItem
import am.telcell.telcellmerchant.network.history.HistoryPayment
import am.telcell.telcellmerchant.network.history.HistoryTransactionService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

class HistoryTransactionRepository(
    private val service: HistoryTransactionService,
    private val merchantHolder: MerchantHolder
) : IHistoryTransactionRepository {

    /**
     * Work runs on the io scheduler and results, including grouping, are handled on the main
     * thread. A null history list becomes an empty list, which gives an empty result. toSortedList
     * uses natural ordering, so the items must be Comparable.
     */
    override fun getHistory(pageNumber: Int, pageSize: Int): Single<ArrayList<HistoryListItem>> {
        val request = HistoryTransactionListRequest(pageNumber, pageSize, merchantHolder.lang)
        return service.getHistory(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .flatMap { Observable.fromIterable(it.getHistoryList().orEmpty()) }
            .doOnNext { historyEntity ->
                historyEntity.setOperatorType(1)
            }
            .toSortedList()
            .map { groupPayment(it as ArrayList<out HistoryPayment>) }
    }

    /**
     * A response with null data is turned into an error on the Single. No schedulers are applied
     * here, unlike getHistory.
     */
    override fun getHistorySaldo(): Single<HistorySaldoResponse> =
        service.getHistorySaldo()
            .map { it.data ?: throw RuntimeException("empty body") }

    /**
     * For example, sorted payments A and B on one day and C on the next give the list
     * [header(day1), A, B, header(day2), C].
     */
    private fun groupPayment(payments: java.util.ArrayList<out HistoryPayment>): ArrayList<HistoryListItem> {
        val listHistory = ArrayList<HistoryListItem>()
        // The map is reused across calls, so it is cleared first to make sure only this page is
        // grouped.
        paymentListHashMap.clear()
        for (payment in payments) {
            val date = DateTime.parse(payment.createdDate)
            if (date != null) {
                // The text before "T" in the ISO string is the date part, which is used as the
                // grouping key.
                val split = date.toString().split("T".toRegex()).dropLastWhile { it.isEmpty() }
                writeOnHashMap(paymentListHashMap, split[0], payment)

            }
        }
        for (day in paymentListHashMap.keys) {
            val headerHistoryItem = HeaderHistoryItem(day)
            // Titles are compared without regard to case, so a header whose title differs only in
            // case is not added again.
            val hasHeader: Boolean = listHistory.any { it.getTitle().toLowerCase() == headerHistoryItem.getTitle().toLowerCase() }
            if (!hasHeader) {
                listHistory.add(headerHistoryItem)
            }
            val dayPayments = paymentListHashMap[day]
            if (dayPayments != null) {
                    for (payment in dayPayments) {
                    val historyPaymentItem = HistoryPaymentItem(payment)
                    // Duplicates are detected through HistoryPaymentItem equality.
                    if (!listHistory.contains(historyPaymentItem)) {
                        listHistory.add(historyPaymentItem)
                    }
                }
            }
        }
        return listHistory
    }

    /**
     * Appends the payment to its day's list, skipping a payment that is already there by equals. A
     * new day gets a new list.
     */
    private fun writeOnHashMap(
        hashMap: HashMap<String, ArrayList<HistoryPayment>>,
        day: String,
        payment: HistoryPayment
    ) {
        if (hashMap.containsKey(day)) {
            val list = hashMap[day]
            if (list != null && !list.contains(payment)) {

                list.add(payment)
            }
        } else {
            val histories = ArrayList<HistoryPayment>()
            histories.add(payment)
            hashMap[day] = histories
        }
    }
    // Keeps the days in the order of the sorted payments.
    private var paymentListHashMap = LinkedHashMap<String, ArrayList<HistoryPayment>>()
}
