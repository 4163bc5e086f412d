/*
 * Screen where the user types an SSN and confirms it, with the click handing the raw text to
 * InputSsnViewModel, which does the lookup and the navigation. The fragment only renders what the
 * view model pushes back: error messages appear as toasts, and the progress overlay is switched
 * between visible and gone. Back presses are also delegated to the view model.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_snn

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_input_snn.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class InputSsnFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_input_snn
    /**
     * Resolved through Koin on first use, which is the observe calls in onViewCreated.
     */
    private val viewModel by lazy { getViewModel<InputSsnViewModel>() }

    companion object {
        fun newInstance() = InputSsnFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus comes before the keyboard so typing can start without a tap.
        ssnInput.requestFocus()
        KeyboardManager.openKeyboardIn(this)
        confirmBtn.setOnClickListener {
            viewModel.onConfirmBtnClicked(ssnInput.text.toString())
        }
        // Bound to viewLifecycleOwner, so no toast or visibility change reaches a destroyed view.
        viewModel.errorLiveData.observe(
            viewLifecycleOwner, Observer { ToastMaker.makeToast(requireContext(), it.unreadedContent) }
        )
        viewModel.progressLiveData.observe(
            viewLifecycleOwner, Observer { isVisible ->
                progressContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        )
    }

    override fun onBackPressed() = viewModel.onBackPressed()
}
