/*
 * Shows one invoice tab (ACTIVE, PAID or CANCELED, picked by an int argument) in a RecyclerView,
 * driven by a Koin view model that receives the same type. Clicks on refresh, selection and cancel
 * buttons are forwarded to the view model, and its LiveData streams drive progress, the list,
 * errors, delete mode, the selection count and select-all. Cancelling one invoice takes two steps:
 * the adapter's delete click stores the invoice and opens CancelInvoiceDialog, whose cancelInvoice
 * callback later cancels that stored invoice. The list is requested again on every onStart.
 */
package am.telcell.telcellmerchant.presentation.invoice

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.presentation.BaseFragment
import am.telcell.telcellmerchant.presentation.CancelInvoiceDialog
import am.telcell.telcellmerchant.presentation.adapter.InvoiceAdapter
import am.telcell.telcellmerchant.presentation.adapter.InvoiceListDiffUtilsCallback
import am.telcell.telcellmerchant.presentation.invoice.container.InvoiceTabVisibility
import am.telcell.telcellmerchant.utils.argument
import am.telcell.telcellmerchant.utils.setVisibilityByFlag

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.TransitionManager

import kotlinx.android.synthetic.main.fragment_invoice_list.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InvoiceListFragment : BaseFragment(),
        InvoiceAdapter.DeleteBillClickListener,
        CancelInvoiceDialog.CancelInvoiceView {

    companion object {
        private const val TYPE_EXTRA = "TYPE_EXTRA"
        private const val INVOICE_DELETE = "INVOICE_DELETE"

        /**
         * The type should be ACTIVE, PAID or CANCELED. It is kept in the arguments bundle so both
         * the view model and the type property can read it after recreation.
         */
        fun newInstance(type: Int): InvoiceListFragment {
            return InvoiceListFragment().apply {
                arguments = Bundle().apply { putInt(TYPE_EXTRA, type) }
            }
        }

        const val ACTIVE = 0
        const val PAID = 1
        const val CANCELED = 2
    }

    /**
     * Reads the same argument as type with the same ACTIVE fallback, so the view model and the
     * fragment always agree on the tab.
     */
    private val viewModel: InvoiceListViewModel by viewModel {
        parametersOf(arguments?.getInt(TYPE_EXTRA) ?: ACTIVE)
    }

    private val type: Int by argument(TYPE_EXTRA, ACTIVE)

    private var adapter: InvoiceAdapter? = null

    private var invoiceDelete: Invoice? = null

    override fun getLayoutId() = R.layout.fragment_invoice_list

    /**
     * The adapter is built here, not in onViewCreated, so it lives as long as the fragment and
     * keeps its list when only the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The invoice whose cancel dialog may still be open when the screen is recreated.
        invoiceDelete = savedInstanceState?.getSerializable(INVOICE_DELETE) as Invoice?

        adapter = InvoiceAdapter(listOf(),
                this,
                type == CANCELED || type == PAID) {
            // A tapped row goes straight to the view model, which decides what selection means.
            viewModel.onInvoiceSelected(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the active tab offers multi-selection. setInvoiceList also changes this button
        // later.
        selectInvoices.setVisibility(if (type == ACTIVE) View.VISIBLE else View.GONE)
        invoiceListRv.layoutManager = LinearLayoutManager(context)
        invoiceListRv.adapter = adapter
        setUpLiveDataListeners()
        setupListeners()
    }

    private fun setupListeners() {
        swipeLayout.setOnRefreshListener { viewModel.getInvoiceList(true) }

        selectInvoices.setOnClickListener { viewModel.onSelectInvoicesClicked() }

        closeInvoiceSelectionBtn.setOnClickListener { viewModel.onCloseInvoiceSelectionClicked() }

        cancelInvoiceListBtn.setOnClickListener {
            // Opens the dialog for the whole selection, whose callback is cancelInvoiceList. The
            // single-invoice path passes 1 instead.
            CancelInvoiceDialog.newInstance(2)
                    .show(childFragmentManager, "")
        }

        selectAllRg.setOnClickListener { viewModel.onSelectAllClicked() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(INVOICE_DELETE, invoiceDelete)
    }

    override fun cancelInvoice() {
        // Relies on onBillDeleteClicked or onCreate's restore having set invoiceDelete. If it is
        // null, the !! throws.
        viewModel.onCancelInvoiceClick(invoiceDelete!!)
    }

    override fun cancelInvoiceList() {
        viewModel.onCancelInvoiceListClicked()
    }

    override fun onBillDeleteClicked(invoice: Invoice) {
        invoiceDelete = invoice
        CancelInvoiceDialog.newInstance(1).show(childFragmentManager, "")
    }

    private fun setUpLiveDataListeners() {
        with(viewModel) {
            // Hiding progress also stops the pull-to-refresh spinner started by the swipe
            // listener.
            progressLiveData.observe(viewLifecycleOwner, Observer { showProgress ->
                progress.setVisibilityByFlag(showProgress)

                if (!showProgress) {
                    swipeLayout.isRefreshing = false
                }
            })


            invoiceListLiveData.observe(viewLifecycleOwner, Observer { invoiceList ->
                setInvoiceList(invoiceList)
            })

            errorMessageLiveData.observe(viewLifecycleOwner, Observer { error ->
                ToastMaker.makeToast(context!!, error)
            })

            // The event is applied only when getUnreadedContent returns non-null content.
            deleteModeLiveData.observe(viewLifecycleOwner, Observer { event ->
                event.getUnreadedContent()?.let { isInDeleteMode ->
                    adapter?.setDeleteMode(isInDeleteMode)

                    // In delete mode, refresh is disabled and the parent's tabs are hidden so the
                    // selection can't be lost by reloading or switching tabs.
                    swipeLayout.isEnabled = !isInDeleteMode

                    (parentFragment as? InvoiceTabVisibility)?.setTabVisibility(!isInDeleteMode)

                    cancelInvoiceListBtn.setVisibilityByFlag(isInDeleteMode)
                    selectInvoices.visibility = if (isInDeleteMode) View.INVISIBLE else View.VISIBLE

                    if (isInDeleteMode) {
                        // The fade is started before the delete-state panel is shown, so that
                        // visibility change animates. Leaving delete mode is not animated.
                        TransitionManager.beginDelayedTransition(
                                parentView,
                                Fade().apply { duration = 200 }
                        )
                    }

                    deleteInvoiceListState.setVisibilityByFlag(isInDeleteMode)
                }
            })

            selectedInvoiceLiveData.observe(viewLifecycleOwner, Observer { invoiceList ->
                adapter?.setSelectedInvoiceList(invoiceList)

                // For example, three selected invoices show the invoice_selected text followed by
                // " 3".
                invoiceSelectedCountTxt.text = "${getString(R.string.invoice_selected)} ${invoiceList.size}"
            })

            // Either checks the select-all radio button or clears its whole group.
            selectedAllLiveData.observe(viewLifecycleOwner, Observer { isSelectedAll ->
                if (isSelectedAll) {
                    selectAllRb.isChecked = true
                } else {
                    selectAllRg.clearCheck()
                }
            })
        }
    }

    private fun setInvoiceList(invoiceList: List<Invoice>) {
        // The diff must be computed against the adapter's old list before setData replaces it.
        // Otherwise both sides would match and no updates would dispatch.
        val result = DiffUtil.calculateDiff(
                InvoiceListDiffUtilsCallback(adapter?.invoiceList ?: listOf(), invoiceList)
        )

        adapter?.setData(invoiceList)
        result.dispatchUpdatesTo(adapter!!)

        // An empty list shows the placeholder and hides the select button on every tab. A
        // non-empty list brings the button back only on the active tab.
        if (invoiceList.isNotEmpty()) {
            emptyListContainer.visibility = View.GONE
            if (type == ACTIVE) {
                selectInvoices.visibility = View.VISIBLE
            }
        } else {
            emptyListContainer.visibility = View.VISIBLE
            selectInvoices.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Loads the list each time the fragment starts. Pull-to-refresh calls the same method with
        // true.
        viewModel.getInvoiceList()
    }
}
