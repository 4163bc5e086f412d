/*
 * Screen where the user enters the code sent to confirm a new e-mail address. The e-mail comes
 * from the arguments set by newInstance and is shown in the info text, while a child cells
 * fragment collects the code. Each finished code goes to ChangeEmailConfirmViewModel. Its progress
 * flag toggles the overlay, and its error text raises a toast and tells the cells the code was
 * invalid. Back presses from the toolbar or the host end in the view model's router exit.
 */
package am.telcell.telcellmerchant.presentation.email.confirm

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.presentation.navigation.FragmentNavigationController
import am.telcell.telcellmerchant.presentation.reusableview.smscodeverification.CodeVerificationCellsFragment
import am.telcell.telcellmerchant.utils.BundleExtractorDelegate

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeEmailConfirmFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_set_email_confirm

    // After recreation, the cells fragment that the child manager restored, so the observers below
    // watch the one on screen.
    private val codeVerificationCellsFragment by lazy {
        childFragmentManager.findFragmentByTag(CodeVerificationCellsFragment.TAG) as? CodeVerificationCellsFragment
            ?: CodeVerificationCellsFragment.newInstance()
    }

    private val viewModel: ChangeEmailConfirmViewModel by viewModel()

    // Reads the e-mail from the fragment arguments, falling back to an empty string
    private val email: String by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(EMAIL) ?: ""
        // arguments.get returns Any?, so a value stored under EMAIL with another type fails loudly
        // here instead of showing wrong text. A missing bundle or key gives the empty string.
        if (value !is String) {
            throw ClassCastException("Property $EMAIL has different class type")
        }
        value
    }

    companion object {

        private const val EMAIL = "EMAIL"

        /**
         * Puts the e-mail into the arguments bundle, so it survives recreation and the email
         * delegate can read it back.
         */
        fun newInstance(email: String): Fragment {
            val setEmailConfirmFragment = ChangeEmailConfirmFragment()
            val bundle = Bundle()
            bundle.putString(EMAIL, email)
            setEmailConfirmFragment.arguments = bundle
            return setEmailConfirmFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty child manager means this is the first creation. After recreation the restored
        // cells fragment is kept, because adding another would stack two of them.
        if (childFragmentManager.fragments.isEmpty()) {
            injectCellsFragment()
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.email)
        requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_toolbar)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            this.activity?.onBackPressed()
        }

        subscribeErrors()
        subscribeCodeChanges()
        subscribeProgress()

        setEmailTxt()
    }

    override fun onStop() {
        super.onStop()
        KeyboardManager.hideKeyboardIn(this)
    }

    private fun setEmailTxt() {
        val confirmationCodeWillBeSendToEmailTxt =
            "${getString(R.string.confirmation_code_will_be_send_to_this_email)} $email"
        requireView().findViewById<AppCompatTextView>(R.id.smsCodeInfoTV).text =
            confirmationCodeWillBeSendToEmailTxt
    }

    private fun subscribeProgress() {
        viewModel.progressLiveData.observe(viewLifecycleOwner, { isVisible ->
            requireView().findViewById<FrameLayout>(R.id.progressContainer).visibility =
                if (isVisible) View.VISIBLE else View.GONE
        })
    }

    private fun subscribeErrors() {
        // When a confirmation fails, the toast shows the error text and the cells fragment is told
        // the code was invalid.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            ToastMaker.makeToast(requireContext(), it)
            codeVerificationCellsFragment.whenCodeInvalid()
        }
    }

    private fun subscribeCodeChanges() {
        // Each code the cells report as ready goes to the view model, which starts the confirm
        // request.
        codeVerificationCellsFragment.codeReadyLiveData.observe(this) {
            viewModel.codeEntered(it)
        }
    }

    private fun injectCellsFragment() {
        FragmentNavigationController.navigateBy(
            codeVerificationCellsFragment,
            childFragmentManager,
            R.id.cellsContainer,
            false,
            CodeVerificationCellsFragment.TAG
        )
    }

    /**
     * Back presses from the host go through the view model, which exits via the router.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
