/*
 * Screen where the user types the checkup requisite for a company chosen after entering an SSN. It
 * hands the typed value to InputSsnCheckupRequisiteViewModel and shows what the model publishes.
 * newInstance stores the SSN, the requisite label and the Company in the arguments bundle. Both
 * the argument delegates and the Koin view-model factory read those values back from the bundle.
 * onViewCreated wires the confirm button to the model and observes its error, progress and
 * fragment-switch LiveData for as long as the view lives.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_passport

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.presentation.auth.codeverification.CodeVerificationFragment
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company
import am.telcell.telcellmerchant.presentation.navigation.FragmentNavigationController
import am.telcell.telcellmerchant.utils.argument

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import kotlinx.android.synthetic.main.fragment_input_ssn_checkup_requisite.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InputSsnCheckupRequisiteFragment: BaseFragment() {

    companion object {
        private const val SSN_EXTRA = "SSN_EXTRA"
        private const val REQUISITE_EXTRA = "REQUISITE_EXTRA"
        private const val COMPANY_EXTRA = "COMPANY_EXTRA"

        /**
         * Use this to create the fragment, because the view-model factory below reads all three
         * keys from arguments; the Company is stored as a Serializable.
         */
        fun newInstance(ssn: String, checkupRequisite: String, company: Company) =
                InputSsnCheckupRequisiteFragment().apply {
                    arguments = Bundle().apply {
                        putString(SSN_EXTRA, ssn)
                        putString(REQUISITE_EXTRA, checkupRequisite)
                        putSerializable(COMPANY_EXTRA, company)
                    }
                }
    }

    override val layoutId: Int = R.layout.fragment_input_ssn_checkup_requisite
    private val ssn: String by argument(SSN_EXTRA, "")
    private val checkupRequisite: String by argument(REQUISITE_EXTRA, "")
    /**
     * Koin passes these three values in this order to the view model's ssn, checkupPart and
     * company constructor parameters; the lambda runs only on first access, once arguments are
     * already set.
     */
    private val viewModel: InputSsnCheckupRequisiteViewModel by viewModel {
        parametersOf(
                arguments!!.getString(SSN_EXTRA, ""),
                arguments!!.getString(REQUISITE_EXTRA, ""),
                arguments!!.getSerializable(COMPANY_EXTRA) as Company)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requesting focus and opening keyboard for edittext
        checkupRequisiteInput.requestFocus()
        KeyboardManager.openKeyboardIn(this)

        // The keyboard is hidden first, and then the input text is sent exactly as typed; any
        // check of it happens in the request, and a failure comes back through errorLiveData.
        confirmBtn.setOnClickListener {
            KeyboardManager.hideKeyboardIn(this)
            viewModel.onConfirmBtnClicked(checkupRequisiteInput.text.toString())
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error ->
            ToastMaker.makeToast(context!!, error.unreadedContent)
        })

        viewModel.progressLiveData.observe(viewLifecycleOwner, Observer { isVisible ->
            progressContainer.visibility = if(isVisible) View.VISIBLE else View.GONE
        })

        viewModel.switchFragment.observe(viewLifecycleOwner, Observer {
            // Places the emitted fragment in the same container that holds this fragment, found
            // through the id of the parent view.
            FragmentNavigationController.navigateBy(it, fragmentManager!!, (view.parent as ViewGroup).id, true, CodeVerificationFragment.TAG)
        })

        // Shows the requisite label passed to newInstance, or empty text if that argument is
        // missing.
        checkupRequisiteTxt.text = checkupRequisite

    }

    /**
     * Back navigation is routed through the view model's router rather than the fragment manager.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

}
