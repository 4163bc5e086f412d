/*
 * Checks the history tab's two inner tabs: transactions grouped by day with debit and credit
 * totals, receipts opened from a row, and the list of coupon uses. Money is moved on the test
 * backend or through repositories taken from Koin. The tab is then opened and its rows are read
 * back as plain texts and colours. Every check polls with waitUntil until lists are laid out,
 * because loading runs off the main thread.
 */
package am.telcell.telcellmerchant.journey

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.MainActivity
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.home.history.View.HistoryCouponFragment
import am.telcell.telcellmerchant.home.history.ViewModel.HistoryCouponViewModel
import am.telcell.telcellmerchant.home.receipt.ReceiptFragment
import am.telcell.telcellmerchant.home.scan.Repository.IScanRepository
import am.telcell.telcellmerchant.home.scan_wallet.Repository.InvoiceShopRepository
import am.telcell.telcellmerchant.presentation.BottomContainerFragment
import am.telcell.telcellmerchant.utils.DateUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext

/** The history tab, transactions with this month's totals, receipts and coupon uses. */
class HistoryTest : AppTest() {

    /** A customer pays an invoice made the way the app makes it; returns the invoice id. */
    private fun paidInvoice(sum: String, description: String): String {
        // The buyer's phone is fixed, and check fails the test when the backend refuses the
        // payment.
        val id = bill("77123456", sum, description)
        check(backend.pay(id))
        return id
    }

    /** Taps the history tab, then the inner tab at the position (0 coupons, 1 transactions). */
    private fun openHistory(activity: MainActivity, tab: Int): View {
        activity.findViewById<View>(R.id.navigation_history).performClick()
        // The tab layout belongs to a fragment built after the tap, so it can be null until both
        // tabs exist.
        waitUntil { activity.findViewById<TabLayout>(R.id.historyTabs)?.tabCount == 2 }
        activity.findViewById<TabLayout>(R.id.historyTabs).getTabAt(tab)!!.view.performClick()
        return activity.findViewById(R.id.historyVp)
    }

    /** The texts of a list's rows: header title, or description, amount and amount colour. */
    private fun rows(list: RecyclerView): List<List<Any>> = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
        row.findViewById<TextView>(R.id.header_tv)?.let { listOf(it.text.toString()) }
            ?: row.findViewById<TextView>(R.id.money_count_tv).let {
                listOf(row.text(R.id.oper_name_tv), it.text.toString(), it.currentTextColor)
            }
    }

    @Test
    fun paymentsShowByDayWithThisMonthsTotals() {
        val activity = signUp("history19@example.am").get()
        val coffee = paidInvoice("1500", "Coffee")
        val tea = paidInvoice("250", "Tea")
        // A refund of a paid invoice is money out.
        GlobalContext.get().koin.get<InvoiceShopRepository>()
            .cancelInvoice(Invoice("Shop One", 250.0, tea, status = 1)).subscribeOn(Schedulers.io()).blockingAwait()
        val history = openHistory(activity, 1)
        val list = history.findViewById<RecyclerView>(R.id.historyRv)
        // The four rows are one day header plus three payments, newest first. The credit total
        // fills in separately, so the wait covers it too.
        waitUntil { list.childCount == 4 && history.text(R.id.credit).isNotEmpty() }
        val green = ContextCompat.getColor(activity, R.color.green)
        val red = ContextCompat.getColor(activity, R.color.red)
        assertEquals(listOf(
            listOf(DateUtils.getDay(LocalDate.now().toString())),
            listOf("Refund of invoice $tea", "250.00 AMD", red),
            listOf("Invoice $tea: Tea", "250.00 AMD", green),
            listOf("Invoice $coffee: Coffee", "1500.00 AMD", green)
        ), rows(list))
        // Debit is the 250 refund; credit is 1500 + 250 = 1750.
        assertEquals(listOf("250 AMD", "1750 AMD"), listOf(history.text(R.id.debit), history.text(R.id.credit)))
    }

    @Test
    fun tappingAPaymentOpensItsReceipt() {
        val activity = signUp("history20@example.am").get()
        val id = paidInvoice("1500", "Coffee")
        // Position 1 is the payment, since position 0 is the day header.
        openHistory(activity, 1).clickRow(R.id.historyRv, 1)
        val receipt = waitForScreen(activity, ReceiptFragment::class.java)
        val company = receipt.findViewById<RecyclerView>(R.id.companyRv)
        val payment = receipt.findViewById<RecyclerView>(R.id.receiptRv)
        waitUntil { company.childCount == 2 && payment.childCount == 5 }
        fun RecyclerView.texts() = (0 until childCount).map { getChildAt(it).text(R.id.property_txt) to getChildAt(it).text(R.id.value_txt) }
        assertEquals("Arev Bakery LLC", receipt.text(R.id.company_name))
        fun text(id: Int) = activity.getString(id)
        assertEquals(listOf(text(R.string.address) to "Yerevan, Abovyan 10", text(R.string.tin) to "01234567"), company.texts())
        val rows = payment.texts()
        assertEquals(listOf(text(R.string.payment_amount) to "1500.0", text(R.string.payment_reqisite) to "Invoice $id: Coffee"), rows.take(2))
        // The transaction number and the date differ on each run, so only their titles are
        // compared.
        assertEquals(listOf(text(R.string.transaction_number), text(R.string.status) to text(R.string.success), text(R.string.date_text)),
            listOf(rows[2].first, rows[3], rows[4].first))
        activity.onBackPressed()
        waitForScreen(activity, BottomContainerFragment::class.java)
    }

    @Test
    fun couponUsesAreListed() {
        val activity = signUp("history21@example.am").get()
        // Redeems a coupon directly through the scan repository, off the main thread, so one use
        // exists before the tab opens.
        GlobalContext.get().koin.get<IScanRepository>().activate("7700000003").subscribeOn(Schedulers.io()).blockingGet()
        val list = openHistory(activity, 0).findViewById<RecyclerView>(R.id.recycler)
        waitUntil { list.isShown && list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals(listOf("Fish -500 AMD", "500 AMD"), listOf(row.text(R.id.couponTitleTxt), row.text(R.id.couponDiscountTxt)))
        // A second load of the same history still shows each use once.
        val history = resumedFragment(activity, HistoryCouponFragment::class.java)!!.getViewModel<HistoryCouponViewModel>()
        val first = history.couponsHistoryList.value
        history.getHistory()
        // Compares by identity, so the wait ends only once a new list object has been posted.
        waitUntil { history.couponsHistoryList.value !== first }
        // The adapter still holds one item, so reloading replaces the rows rather than appending
        // to them.
        assertEquals(1, list.adapter!!.itemCount)
    }
}
