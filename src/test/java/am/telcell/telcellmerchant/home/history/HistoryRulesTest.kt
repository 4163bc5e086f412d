package am.telcell.telcellmerchant.home.history

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.history.HistorySaldoRequest
import am.telcell.telcellmerchant.entity.history.HistorySaldoResponse
import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import am.telcell.telcellmerchant.entity.payment.HistoryPaymentItem
import am.telcell.telcellmerchant.entity.payment.HistoryTransactionListRequest
import am.telcell.telcellmerchant.home.history.Repository.HistoryTransactionRepository
import am.telcell.telcellmerchant.home.history.Repository.IHistoryCouponRepository
import am.telcell.telcellmerchant.home.history.adapter.HeaderHistoryItem
import am.telcell.telcellmerchant.home.history.adapter.HistoryTransactionAdapter
import am.telcell.telcellmerchant.network.DataWrapper
import am.telcell.telcellmerchant.network.coupons.entities.CouponsHistoryList
import am.telcell.telcellmerchant.network.history.HistoryTransactionListResponse
import am.telcell.telcellmerchant.network.history.HistoryTransactionService
import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.GlobalContext

class HistoryRulesTest : AppTest() {

    /** /clients/history answering each list call with the next page of payments (id to time). */
    private class History(vararg pages: List<Pair<String, String>>) : HistoryTransactionService {
        private val answers = pages.map { page ->
            val data = page.joinToString(",") { (id, time) -> """{"paymentId":"$id","time":"$time","amount":100,"direction":1}""" }
            Gson().fromJson("""{"data":[$data]}""", HistoryTransactionListResponse::class.java)
        }.iterator()

        override fun getHistory(getHistoryRequest: HistoryTransactionListRequest) = Single.just(answers.next())
        override fun getHistorySaldo(getHistorySaldoRequest: HistorySaldoRequest): Single<ResponseDataWrapper<HistorySaldoResponse>> =
            throw UnsupportedOperationException()
    }

    /** Headers as their day, payments as their id, in the order the list shows them. */
    private fun shown(repository: HistoryTransactionRepository): List<String> {
        var items: List<HistoryListItem>? = null
        repository.getHistory(0, 20).subscribe { list -> items = list }
        waitUntil { items != null }
        val adapter = HistoryTransactionAdapter {}
        adapter.setHistoryList(items!!)
        // The repository already gives the days and their payments in the order shown.
        assertEquals(items, adapter.historyList)
        return adapter.historyList.map { if (it is HeaderHistoryItem) it.day else (it as HistoryPaymentItem).historyPayment.getPaymentId()!! }
    }

    @Test
    fun paymentsAreGroupedUnderDayHeadersNewestFirst() {
        val repository = HistoryTransactionRepository(History(
            listOf("1" to "2026-05-01 10:00:00", "2" to "2026-05-03 09:00:00", "3" to "2026-05-03 18:00:00"),
            listOf("4" to "2026-05-03 20:00:00")
        ), GlobalContext.get().koin.get())
        assertEquals(listOf("2026-05-03", "3", "2", "2026-05-01", "1"), shown(repository))
        // A reload shows what the server gives now, not also the payments of earlier loads.
        assertEquals(listOf("2026-05-03", "4"), shown(repository))
        val headers = listOf(HeaderHistoryItem("2026-05-01"), HeaderHistoryItem("2026-05-03"), HeaderHistoryItem("2026-05-02"))
        assertEquals(listOf("2026-05-03", "2026-05-02", "2026-05-01"), headers.sorted().map { it.day })
    }

    @Test
    fun couponHistoryErrorCodes() {
        val repository = GlobalContext.get().koin.get<IHistoryCouponRepository>()
        val answer = MutableLiveData<DataWrapper<CouponsHistoryList>>()
        // Before sign-in there is no coupon key: the server refuses the request (403), which is 2.
        repository.getHistory(answer)
        waitUntil { answer.value != null }
        assertEquals(2, answer.value!!.errorCode)
        assertNull(answer.value!!.data)
        // A merchant without coupon uses gets 0 and an empty list, shown as the no-items text.
        val activity = signUp("coupons0@example.am").get()
        activity.findViewById<View>(R.id.navigation_history).performClick()
        waitUntil { activity.findViewById<View>(R.id.emptyListContainer)?.isShown == true }
        assertEquals(activity.getString(R.string.history_no_items_text), activity.window.decorView.text(R.id.noItemsText))
    }
}
