/*
 * Shows the merchant's coupon history in a list. Once the activity is created, it sets up the
 * RecyclerView and its adapter. It then observes the view model's couponsHistoryList for as long
 * as the view exists and asks the view model to load the history. A result with errorCode 0 is
 * passed to showList. Any other code shows the no-connection message. Both paths hide the progress
 * spinner.
 */
package am.telcell.telcellmerchant.home.history.View

import am.telcell.telcellmerchant.App
import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.history.ViewModel.HistoryCouponViewModel
import am.telcell.telcellmerchant.home.history.adapter.HistoryCouponRecyclerAdapter
import am.telcell.telcellmerchant.network.coupons.entities.CouponHistory
import am.telcell.telcellmerchant.network.coupons.entities.CouponsHistoryList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryCouponFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_history

    private val mHistoryCouponViewModel: HistoryCouponViewModel by viewModel()

    private var adapterCoupon: HistoryCouponRecyclerAdapter? = null

    companion object {
        fun newInstance(): HistoryCouponFragment {
            return HistoryCouponFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout manager is built with the application context from App rather than the
        // fragment's context.
        val context = App.getContext()
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        // The adapter is created before the observer is registered, so the non-null assertion in
        // showList holds whenever a result arrives.
        adapterCoupon = HistoryCouponRecyclerAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapterCoupon


        mHistoryCouponViewModel.couponsHistoryList.observe(viewLifecycleOwner, {
            // Only errorCode 0 counts as success. The data is then cast to CouponsHistoryList, and
            // any other type throws ClassCastException.
            if (it.errorCode == 0) {
                val items = it.data as CouponsHistoryList
                showList(items.couponsHistoryList)
            } else {
                showError(R.string.text_error_no_connection)
            }
        })
        mHistoryCouponViewModel.getHistory()
    }

    /**
     * Puts the given message into the empty-state container, hides the spinner and shows that
     * container. It does not change the recycler's visibility.
     */
    private fun showError(errorResId: Int) {
        requireView().findViewById<TextView>(R.id.noItemsText).setText(errorResId)
        requireView().findViewById<ProgressBar>(R.id.historyProgress).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.emptyListContainer).visibility = View.VISIBLE
    }

    private fun showList(couponsList: MutableList<CouponHistory>?) {
        // A null or empty list switches to the no-items message. Execution does not return here,
        // so the list is still passed to addData and the recycler is still made visible.
        if (couponsList.isNullOrEmpty()) {
            showError(R.string.history_no_items_text)
        }
        adapterCoupon!!.addData(couponsList)
        requireView().findViewById<ProgressBar>(R.id.historyProgress).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
    }
}
