/*
 * Exercises the invoices tab: invoices listed by status, cancelling one or several active
 * invoices, and selection mode. Invoices are created, paid or rejected on the test backend. The
 * list is then read back row by row through helpers that scroll each position into view and let
 * the main looper lay it out. invoicesTab has to be called again after any tab switch or activity
 * recreation, because each tab and each activity has its own list fragment and view. Dialogs are
 * confirmed through Robolectric's latest shown dialog.
 */
package am.telcell.telcellmerchant.journey

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.MainActivity
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.presentation.invoice.InvoiceListFragment
import am.telcell.telcellmerchant.presentation.invoice.container.InvoiceContainerFragment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The invoices tab. */
class InvoicesTest : AppTest() {

    @Test
    fun invoicesListedByStatus() {
        val activity = signUp("list16@example.am").get()
        bill("91000161", "1500")
        backend.pay(bill("91000162", "2500"))
        backend.reject(bill("91000163", "300"))

        // Tab 0 holds active invoices, tab 1 paid ones and tab 2 cancelled ones; only the unpaid
        // bill shows here.
        val list = invoicesTab(activity, 0)
        waitUntil { rows(list) == listOf("+37491000161 1500.0 AMD") }
        assertTrue(row(list, 0).text(R.id.dateTxt).isNotEmpty())
        bill("91000164", "400")
        // A bill made after the list loaded appears only after a pull, and it lands on top because
        // rows run newest first.
        pull(list)
        waitUntil { rows(list) == listOf("+37491000164 400.0 AMD", "+37491000161 1500.0 AMD") }

        val paid = invoicesTab(activity, 1)
        waitUntil { rows(paid) == listOf("+37491000162 2500.0 AMD") }
        val cancelled = invoicesTab(activity, 2)
        waitUntil { rows(cancelled) == listOf("+37491000163 300.0 AMD") }
    }

    @Test
    fun oneActiveInvoiceCancelled() {
        val main = signUp("cancel17@example.am")
        bill("91000171", "100")
        bill("91000172", "200")
        var list = invoicesTab(main.get(), 0)
        waitUntil { rows(list).size == 2 }
        // Row 0 is the newest invoice, 91000172, which is the one that ends up cancelled.
        row(list, 0).click(R.id.cancelBtn)
        // The screen turns while the dialog asks.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The recreated activity shows its own dialog, and that dialog is the one confirmed next.
        val activity = main.recreate().get()
        list = invoicesTab(activity, 0)
        accept(activity.getString(R.string.cancel_invoice_accept))
        waitUntil { rows(list) == listOf("+37491000171 100.0 AMD") }
        val cancelled = invoicesTab(activity, 2)
        waitUntil { rows(cancelled) == listOf("+37491000172 200.0 AMD") }
    }

    @Test
    fun severalActiveInvoicesCancelled() {
        val activity = signUp("cancel18@example.am").get()
        // Each sum equals the index, "1" to "4". The list shows the invoices newest first, 184
        // down to 181.
        val invoices = (1..4).map { bill("9100018$it", "$it") }
        val list = invoicesTab(activity, 0)
        waitUntil { rows(list).size == 4 }
        val tabs = container(activity).findViewById<View>(R.id.invoiceTab)

        list.click(R.id.selectInvoices)
        // Selection mode hides the status tabs and shows each row's selector.
        waitUntil { tabs.visibility == View.GONE && rear(row(list, 0)).visibility == View.VISIBLE }
        row(list, 0).click(R.id.selectorRg)
        // Rows 0 and 2 are 184 and 182, which leaves 183 and 181.
        row(list, 2).click(R.id.selectorRg)
        waitUntil { list.text(R.id.invoiceSelectedCountTxt).endsWith(" 2") }
        list.click(R.id.cancelInvoiceListBtn)
        accept(activity.getString(R.string.cancel_invoice_list_accept))
        waitUntil { rows(list) == listOf("+37491000183 3.0 AMD", "+37491000181 1.0 AMD") }
        waitUntil { tabs.visibility == View.VISIBLE }
        // Lets the row animations finish, so the selector's end state is read and not a state part
        // way through an animation.
        settle()
        assertEquals(View.INVISIBLE, rear(row(list, 0)).visibility)

        // Select all, then again to clear, then all again.
        list.click(R.id.selectInvoices)
        list.click(R.id.selectAllRg)
        waitUntil { list.text(R.id.invoiceSelectedCountTxt).endsWith(" 2") }
        list.click(R.id.selectAllRg)
        waitUntil { list.text(R.id.invoiceSelectedCountTxt).endsWith(" 0") }
        // The third tap selects both remaining invoices again.
        list.click(R.id.selectAllRg)
        // The customer pays the first of them meanwhile: its cancel is refused, the other one still goes.
        check(backend.pay(invoices[2]))
        list.click(R.id.cancelInvoiceListBtn)
        accept(activity.getString(R.string.cancel_invoice_list_accept))
        waitUntil { rows(list).isEmpty() && list.findViewById<View>(R.id.emptyListContainer).visibility == View.VISIBLE }
        val cancelled = invoicesTab(activity, 2)
        // 184 and 182 from before plus 181 now make three; 183 is paid, not cancelled.
        waitUntil { rows(cancelled).size == 3 }
    }

    // --- helpers used only here ---

    private fun container(activity: MainActivity): View = shown(activity, InvoiceContainerFragment::class.java)

    /** Opens the invoices tab of the bottom menu, then the list tab; returns the list's view. */
    private fun invoicesTab(activity: MainActivity, index: Int): View {
        activity.findViewById<View>(R.id.navigation_invoices).performClick()
        container(activity).findViewById<TabLayout>(R.id.invoiceTab).getTabAt(index)!!.select()
        var page: Fragment? = null
        waitUntil {
            // The previous tab's list fragment can still be resumed, so a page counts only when
            // its TYPE_EXTRA argument equals the requested index.
            page = childOf(resumedFragment(activity, InvoiceContainerFragment::class.java))
            page?.arguments?.getInt("TYPE_EXTRA") == index && page?.isResumed == true
        }
        val view = page!!.requireView()
        // Rows are read only after the progress indicator is gone.
        waitUntil { view.findViewById<View>(R.id.progress).visibility == View.GONE }
        return view
    }

    private fun childOf(parent: Fragment?) =
        parent?.childFragmentManager?.fragments?.firstOrNull { it is InvoiceListFragment && it.isResumed }

    /** The row at the position, scrolled into view; null when the list is shorter. */
    private fun rowOrNull(list: View, position: Int): View? {
        val rv = list.findViewById<RecyclerView>(R.id.invoiceListRv)
        rv.scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        waitUntil {
            nextFrame()
            // Stops either when the position is past the adapter's end, which gives null, or when
            // its holder has been laid out.
            position >= rv.adapter!!.itemCount || rv.findViewHolderForAdapterPosition(position)?.also { holder = it } != null
        }
        return holder?.itemView
    }

    private fun row(list: View, position: Int): View = rowOrNull(list, position)!!

    /** Each row as "requisite sum". */
    private fun rows(list: View): List<String> =
        generateSequence(0) { it + 1 }.map { rowOrNull(list, it) }.takeWhile { it != null }.map { it!! }
            .map { "${it.findViewById<TextView>(R.id.requisiteTxt).text} ${it.findViewById<TextView>(R.id.sumTxt).text}" }
            .toList()

    /** The user pulls the list down. */
    private fun pull(list: View) {
        val layout = list.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called the way a swipe would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener
        layout.isRefreshing = true
        listener.onRefresh()
        // Returns once the app clears the refreshing flag.
        waitUntil { !layout.isRefreshing }
    }

    /** Confirms the cancel dialog showing the title. */
    private fun accept(title: String) {
        waitUntil {
            val dialog = ShadowDialog.getLatestDialog()
            dialog?.isShowing == true && dialog.findViewById<TextView>(R.id.title_tv).text == title &&
                dialog.findViewById<View>(R.id.acceptBtn).hasOnClickListeners()
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.acceptBtn).performClick()
    }

    private fun rear(row: View): View = row.findViewById(R.id.selectorRg)

    /** Lets the list lay out its rows (frames come with the clock). */
    private fun nextFrame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Lets the row animations run to their end. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}
