/*
 * Screen that shows the bank account attach details as a list of copyable label/value rows, with a
 * share button and a progress indicator. The view model drives everything through LiveData. This
 * fragment only renders what it observes and sends clicks and back navigation to the view model.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.bank_account

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.presentation.adapter.BankAttachmentInvoiceAdapter
import am.telcell.telcellmerchant.presentation.adapter.BankAttachmentInvoiceKeyValue
import am.telcell.telcellmerchant.utils.setVisibilityByFlag

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_bank_account_personification.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class BankAccountPersonificationFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_bank_account_personification

    /**
     * Resolved lazily through Koin, so the first access creates or reuses the scoped view model.
     */
    internal val viewModel: BankAccountPersonificationViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setupUi()
        // The layout manager is set first, so it is already in place when the first list emission
        // attaches an adapter.
        setupLiveData()
    }

    private fun setupUi() {
        keyValueRv.layoutManager = LinearLayoutManager(context)
        shareBtn.setOnClickListener { viewModel.onShareClicked() }
    }

    private fun setupLiveData() {
        // Observers are bound to viewLifecycleOwner, so they are removed with the view and do not
        // stack up when the view is rebuilt.
        viewModel.progressLiveData.observe(viewLifecycleOwner, Observer {
            progress.setVisibilityByFlag(it)
        })
        viewModel.propertiesListLiveData.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the adapter with a new one, and a tapped row is sent to
            // copyValueClicked.
            keyValueRv.adapter = BankAttachmentInvoiceAdapter(it) { item: BankAttachmentInvoiceKeyValue ->
                viewModel.copyValueClicked(item)
            }
        })
        viewModel.messageListLiveData.observe(viewLifecycleOwner, Observer {
            // Only the message's unreadedContent text is shown, as a toast.
            ToastMaker.makeToast(context, it.unreadedContent)
        })
    }

    /**
     * Back handling is left to the view model instead of BaseFragment's default, including the
     * toolbar arrow.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    companion object {
        fun newInstance(): BankAccountPersonificationFragment {
            return BankAccountPersonificationFragment()
        }
    }
}
