/*
 * Runs the SMS-code step of changing the account phone number. It embeds a code-entry cells
 * fragment, shows the number the code is sent to, and passes the finished code to a Koin-built
 * view model that holds the transaction code and phone number. The view model drives a progress
 * overlay and error toasts, and each error is also reported back to the cells fragment. Back
 * presses go to the view model rather than being handled here.
 */
package am.telcell.telcellmerchant.presentation.phone.confirm

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.presentation.navigation.FragmentNavigationController
import am.telcell.telcellmerchant.presentation.reusableview.smscodeverification.CodeVerificationCellsFragment
import am.telcell.telcellmerchant.utils.argument

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SetPhoneConfirmFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_confirm_set_phone_number
    // After recreation, the cells fragment that the child manager restored, so the observers below
    // watch the one on screen.
    private val codeVerificationCellsFragment by lazy {
        childFragmentManager.findFragmentByTag(CodeVerificationCellsFragment.TAG) as? CodeVerificationCellsFragment
            ?: CodeVerificationCellsFragment.newInstance()
    }

    private val phoneNumber: String by argument(PHONE_NUMBER, "")
    private val transCode: String by argument(TRANS_CODE, "")

    /**
     * The parameters go in this order, transaction code then phone number, so the view model's
     * constructor must take them in the same order; `arguments!!` throws if the fragment was not
     * built through `newInstance`.
     */
    private val viewModel by viewModel<ConfirmSetPhoneNumberViewModel>(parameters = {
        parametersOf(
            arguments!!.getString(TRANS_CODE),
            arguments!!.getString(PHONE_NUMBER)
        )
    })

    companion object {
        private const val PHONE_NUMBER = "PHONE_NUMBER"
        private const val TRANS_CODE = "TRANS_CODE"

        // This is the only code shown that fills the arguments, which both the delegated
        // properties and the view model factory read.
        fun newInstance(phoneNumber: String, transCode: String): Fragment {
            return SetPhoneConfirmFragment().apply {
                arguments = Bundle().apply {
                    putString(TRANS_CODE, transCode)
                    putString(PHONE_NUMBER, phoneNumber)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cells fragment is added only on first creation, because after recreation the child
        // manager restores it, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            injectCellsFragment()
        }
        requireView().findViewById<Toolbar>(R.id.toolbar)!!
            .title = getString(R.string.change_phone_number)
        requireView().findViewById<Toolbar>(R.id.toolbar)!!.navigationIcon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_toolbar)
        requireView().findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // The phone number is appended straight after the localized text, with no separator added
        // here.
        requireView().findViewById<AppCompatTextView>(R.id.smsCodeInfoTV).text =
            getString(R.string.confirmation_code_will_be_send_to_this_number)
                .plus(phoneNumber)

        setUpLiveData()
    }

    private fun setUpLiveData() {
        // The observers are tied to `viewLifecycleOwner`, so they are dropped when the view is
        // destroyed and registered again in the next `onViewCreated`.
        viewModel.progressLiveData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<FrameLayout>(R.id.progressContainer)
                .visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            ToastMaker.makeToast(requireContext(), it)
            // Because of the lazy lookup, this call reaches the cells fragment the user is typing
            // in, even after recreation.
            codeVerificationCellsFragment.whenCodeInvalid()
        })

        codeVerificationCellsFragment.codeReadyLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // The keyboard is hidden before the code goes to the view model, so it does not
                // cover the progress overlay or toast that follows.
                KeyboardManager.hideKeyboardIn(this)
                viewModel.onSmsCodeCollected(it)
            })
    }

    private fun injectCellsFragment() {
        // `addToBackStack` is false, so a back press does not simply remove the cells and leave
        // the container empty.
        FragmentNavigationController.navigateBy(
            fragment = codeVerificationCellsFragment,
            addToBackStack = false,
            tag = CodeVerificationCellsFragment.TAG,
            containerViewId = R.id.cellsContainer,
            fragmentManager = childFragmentManager
        )
    }

    /**
     * The base fragment's back handling is replaced, and the view model decides what happens next.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
