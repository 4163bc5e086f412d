/*
 * Shows the precheck result of a bank transfer so the user can confirm it. newInstance stores the
 * BankTransferPrecheckResponse in the arguments, and Koin builds the view model from it. The
 * fragment then observes the view model's progress and property lists and sends confirm and back
 * clicks to it.
 */
package am.telcell.telcellmerchant.presentation.bank.confirm

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.scan_wallet.ResultAdapter
import am.telcell.telcellmerchant.presentation.bank.BankTransferPrecheckResponse
import am.telcell.telcellmerchant.utils.setVisibilityByFlag
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_bank_transfer_confirm.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BankTransferConfirmFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_bank_transfer_confirm

    /**
     * Resolved lazily from the arguments bundle, so the fragment must be created through
     * newInstance; without that entry the !! or the cast throws.
     */
    private val viewModel by viewModel<BankTransferConfirmViewModel> {
        parametersOf(arguments!!.getSerializable(PRECHECK_RESULT_EXTRA) as BankTransferPrecheckResponse)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupLiveData()
        setupUi()
    }

    private fun setupUi() {
        confirmRv.layoutManager = LinearLayoutManager(context)
    }

    private fun setupLiveData() {
        with(viewModel) {
            progressLiveData.observe(viewLifecycleOwner) { progressContainer.setVisibilityByFlag(it) }
            // Each new list replaces the adapter rather than updating the current one.
            propertiesLiveData.observe(viewLifecycleOwner) { confirmRv.adapter = ResultAdapter(it) }
        }
    }

    private fun setupClickListeners() {
        confirmBtn.setOnClickListener { viewModel.onConfirmClicked() }
        // Toolbar navigation takes the same path as back, ending in the view model's router exit.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    companion object {

        private const val PRECHECK_RESULT_EXTRA = "PRECHECK_RESULT_EXTRA"

        fun newInstance(precheckResponse: BankTransferPrecheckResponse): BankTransferConfirmFragment {
            return BankTransferConfirmFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PRECHECK_RESULT_EXTRA, precheckResponse)
                }
            }
        }
    }
}
