/*
 * Screen where the merchant enters a name and an amount for a custom QR item. It keeps no state of
 * its own: each edit of either field is forwarded to CreateCustomQrItemViewModel, the generate
 * button asks the view model to run its validate-and-save chain, and error events from the view
 * model are shown as toasts. The toolbar navigation icon and system back both end in the view
 * model's onBackPressed.
 */
package am.telcell.telcellmerchant.presentation.qr

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.utils.TextChangedListener

import android.os.Bundle
import android.view.View

import kotlinx.android.synthetic.main.fragment_create_custom_qr_item.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class CreateCustomQrItemFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_create_custom_qr_item

    /**
     * Resolved through Koin lazily; its first use is in setupLiveData, when errorLiveData is
     * observed.
     */
    private val viewModel: CreateCustomQrItemViewModel by lazy { getViewModel<CreateCustomQrItemViewModel>() }

    companion object {
        fun newInstance() = CreateCustomQrItemFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupClickListeners()
        setupLiveData()
    }

    private fun setupLiveData() {
        viewModel.errorLiveData.observe(viewLifecycleOwner, {
            ToastMaker.makeToast(context!!, it.unreadedContent)
        })
    }

    private fun setupClickListeners() {
        generateQrBtn.setOnClickListener {
            viewModel.onGenerateQrClicked()
        }
        // Every change is pushed at once, so the view model's copy of each field is current when
        // generate is pressed, because the view model never reads the views.
        nameEt.addTextChangedListener(object : TextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.nameChanged(s.toString())
            }
        })
        amountEt.addTextChangedListener(object : TextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.amountChanged(s.toString())
            }
        })
    }

    private fun setupUi() {
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Focuses the name field and opens the keyboard; context!! throws if the fragment is not
        // attached.
        KeyboardManager.requestKeyboard(nameEt, context!!)
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
