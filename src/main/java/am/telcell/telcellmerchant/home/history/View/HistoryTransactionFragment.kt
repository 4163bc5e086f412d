/*
 * Shows a list of payment history entries with debit and credit totals, in a short or full mode
 * chosen by a boolean argument. newInstance stores the flag in the arguments, and both the isShort
 * delegate and the view model read it from there. onViewCreated builds the list first and then
 * observes the view model's LiveData, which feeds the adapter, the progress indicator and the
 * totals. In short mode the history reloads on every resume, and the month header and empty-state
 * view stay hidden.
 */
package am.telcell.telcellmerchant.home.history.View

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import am.telcell.telcellmerchant.home.history.ViewModel.HistoryTransactionViewModel
import am.telcell.telcellmerchant.home.history.adapter.HistoryTransactionAdapter
import am.telcell.telcellmerchant.presentation.BaseFragment
import am.telcell.telcellmerchant.utils.argument
import am.telcell.telcellmerchant.utils.setVisibilityByFlag

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.history_transaction_fragment.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HistoryTransactionFragment : BaseFragment() {

    private lateinit var paymentAdapter: HistoryTransactionAdapter

    private val isShort by argument(IS_SHORT, false)

    // The view model receives the short-mode flag as its construction parameter
    private val viewModel: HistoryTransactionViewModel by viewModel {
        // Arguments must already be set, as newInstance does, when the view model is first
        // accessed, since the argument delegate's default of false is not used here.
        parametersOf(arguments!!.getBoolean(IS_SHORT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupLiveData()
    }

    override fun onResume() {
        super.onResume()
        // Only short mode reloads on resume; full mode relies on updateHistory being called.
        if (isShort)
            updateHistory()
    }

    /**
     * The reload result comes back through historyLiveData, not as a return value.
     */
    fun updateHistory() {
        viewModel.updateHistory()
    }

    private fun setupLiveData() {
        viewModel.historyLiveData.observe(viewLifecycleOwner, Observer { historyList ->
            showPaymentList(historyList)
        })
        viewModel.progressLiveData.observe(viewLifecycleOwner, Observer { isVisible ->
            progress.visibility = if (isVisible) View.VISIBLE else View.GONE
        })
        viewModel.historySaldoLiveData.observe(viewLifecycleOwner, Observer {
            debit.text = it.debit
            credit.text = it.credit
        })
    }

    override fun getLayoutId(): Int = R.layout.history_transaction_fragment


    private fun setupUi() {
        paymentAdapter = HistoryTransactionAdapter {
            viewModel.onHistoryItemClicked(it)
        }
        historyRv.layoutManager = LinearLayoutManager(context)
        thisMonth.setVisibilityByFlag(!isShort)
        if (isShort) {
            historyRv.isVerticalFadingEdgeEnabled = true
        } else {
            // Converts 8dp to pixels, so a density of 2.0 gives a top padding of 16 px.
            val scale = context!!.resources.displayMetrics.density
            val paddingTop = (8 * scale).toInt()
            historyRv.setPadding(0, paddingTop, 0, 0)

        }
    }

    private fun showPaymentList(items: List<HistoryListItem>) {
        // The adapter is attached on the first delivery, and later deliveries reuse it.
        if (historyRv.adapter == null)
            historyRv.adapter = paymentAdapter
        paymentAdapter.setHistoryList(items)
        // The count is read after setHistoryList, so the empty state shows only in full mode with
        // zero items.
        val noData = historyRv.adapter!!.itemCount == 0
        emptyListContainer.setVisibilityByFlag(!isShort && noData)
    }

    companion object {
        private const val IS_SHORT = "IS_SHORT"

        /**
         * The default of false gives full mode.
         */
        fun newInstance(isShort: Boolean = false): Fragment {
            val fragment = HistoryTransactionFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_SHORT, isShort)
            fragment.arguments = bundle
            return fragment
        }
    }

}
