/*
 * Shows the bank transfer precheck screen, where the user types an amount and sees the commission
 * and total for it. Text edits, confirm clicks and back presses (from the toolbar or the system)
 * all go straight to the view model. The screen only renders what the view model's LiveData
 * streams push. onViewCreated wires the listeners, then the observers, then opens the keyboard on
 * the amount field.
 */
package am.telcell.telcellmerchant.presentation.bank

import am.telcell.telcellmerchant.presentation.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.common.extensions.onTextChangedListener
import am.telcell.telcellmerchant.utils.setVisibilityByFlag

import android.os.Bundle
import android.view.View

import kotlinx.android.synthetic.main.fragment_bank_transfer_precheck.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class BankTransferPrecheckFragment: BaseFragment() {

    private val layoutId = R.layout.fragment_bank_transfer_precheck

    override fun getLayoutId(): Int = layoutId

    /**
     * Koin resolves this on first access, which happens inside onViewCreated, so the fragment is
     * attached by then.
     */
    private val viewModel: BankTransferPrecheckViewModel by lazy {
        getViewModel<BankTransferPrecheckViewModel>()
    }

    companion object {
        fun newInstance() = BankTransferPrecheckFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupLiveData()
        // context!! throws if the fragment is detached; here it runs right after the view is
        // created.
        KeyboardManager.requestKeyboard(amountEt, context!!)
    }

    private fun setupLiveData() {
        viewModel.run {
            // One flag swaps spinners and values. With true, both progress bars become VISIBLE and
            // both texts become INVISIBLE; false does the reverse. INVISIBLE keeps the layout from
            // shifting.
            commissionProgressLiveData.observe(viewLifecycleOwner) {
                commissionPb.visibility = if (it) View.VISIBLE else View.INVISIBLE
                totalAmountPb.visibility = if (it) View.VISIBLE else View.INVISIBLE
                commissionTxt.visibility = if (!it) View.VISIBLE else View.INVISIBLE
                totalAmountTxt.visibility = if (it) View.INVISIBLE else View.VISIBLE
            }
            progressLiveData.observe(viewLifecycleOwner) {
                progressContainer.setVisibilityByFlag(it)
            }
            errorLiveData.observe(viewLifecycleOwner) {
                ToastMaker.makeToast(context!!, it.unreadedContent)
            }
            bankAccountLiveData.observe(viewLifecycleOwner) {
                bankAccountNumberTxt.text = it
            }
            innLiveData.observe(viewLifecycleOwner) {
                innText.text = it
            }
            // The commission and total arrive as ready-made strings and are shown unchanged.
            amountLiveData.observe(viewLifecycleOwner) {
                commissionTxt.text = it.commission
                totalAmountTxt.text = it.totalAmount
            }
        }
    }

    private fun setupListeners() {
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Every edit is forwarded at once; this listener does no debouncing or validation.
        amountEt.onTextChangedListener {
            viewModel.amountChanged(it)
        }
        confirmBtn.setOnClickListener {
            viewModel.onConfirmClicked()
        }
    }

    /**
     * The toolbar arrow also calls this method, so both back paths share the view model's
     * handling.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
