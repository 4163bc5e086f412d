/*
 * Shows a code-entry screen. It reads the phone number from the arguments, embeds a cell-input
 * child fragment, and passes each completed code to a view model that the subclass supplies. The
 * fragment creates the view model's failure and progress LiveData itself and observes them, so
 * they exist only after onViewCreated. The view model's own timer LiveData switches between the
 * resend countdown text and the get-code button.
 */
package am.telcell.telcellmerchant.presentation.auth.codeverification

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.common.extensions.empty
import am.telcell.telcellmerchant.presentation.entity.Message
import am.telcell.telcellmerchant.presentation.navigation.FragmentNavigationController
import am.telcell.telcellmerchant.presentation.reusableview.smscodeverification.CodeVerificationCellsFragment
import am.telcell.telcellmerchant.utils.setVisibilityByFlag

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import kotlinx.android.synthetic.main.fragment_sms_code_verification.*

abstract class CodeVerificationFragment : BaseFragment() {

    companion object {
        @JvmField
        val TAG: String = CodeVerificationFragment::class.java.simpleName
        const val PHONE_NUMBER_EXTRA: String = "phone_number_extra"
    }

    override val layoutId: Int = R.layout.fragment_sms_code_verification

    // Created on first access through the subclass's loadViewModel, so the subclass decides which
    // concrete view model runs this screen.
    private val viewModel: CodeVerificationViewModel by lazy { loadViewModel() }

    private val codeVerificationCellsFragment = CodeVerificationCellsFragment.newInstance()

    // Stays empty if the arguments are missing or lack PHONE_NUMBER_EXTRA, and that empty value is
    // still sent on code collection and on resend.
    private var phoneNumber = String.empty()

    private var code = String.empty()

    abstract fun loadViewModel(): CodeVerificationViewModel

    abstract fun retrieveDisplayMessage(username: String): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before showRequisiteCodeIsSentTo, which displays the phone number read here.
        initArgs()
        showRequisiteCodeIsSentTo(phoneNumber)
        injectCellsFragment()
        subscribeCodeChanges()
        setupCodeVerificationFailCase()
        setupProgressLiveData()
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    private fun initArgs() {
        arguments?.let { bundle ->
            phoneNumber = bundle.getString(PHONE_NUMBER_EXTRA, String.empty())
        }
    }

    private fun injectCellsFragment() {
        // Uses childFragmentManager so the cell fragment is held in cellsContainer and tied to
        // this fragment.
        FragmentNavigationController.navigateBy(
            fragment = codeVerificationCellsFragment,
            fragmentManager = childFragmentManager,
            containerViewId = R.id.cellsContainer,
            false,
            tag = CodeVerificationCellsFragment.TAG
        )
    }

    private fun showRequisiteCodeIsSentTo(username: String?) {
        // phoneNumber is a non-null String, so this let only satisfies the nullable parameter
        // type.
        username?.let {
            smsCodeInfoTV.text = retrieveDisplayMessage(it)
        }
    }

    private fun setupCodeVerificationFailCase() {
        // Replaces the view model's field with a new LiveData observed by the current view
        // lifecycle. Until this runs, errors written through the nullable field are dropped.
        viewModel.codeIsInvalidLiveData = MutableLiveData<Message>().apply {
            observe(this@CodeVerificationFragment.viewLifecycleOwner,
                Observer { message ->
                    codeVerificationCellsFragment.whenCodeInvalid()
                    // The cell fragment reacts to the rejected code first, then the message text
                    // is shown as a toast.
                    ToastMaker.makeToast(context, message.text)
                })
        }
    }

    private fun subscribeCodeChanges() {
        codeVerificationCellsFragment.codeReadyLiveData.observe(
            viewLifecycleOwner,
            Observer { code ->
                this.code = code

                // Hides the keyboard once the cells report a full code, then submits the phone
                // number and code together.
                KeyboardManager.hideKeyboardIn(this@CodeVerificationFragment)
                viewModel.onSmsCodeCollected(phoneNumber, code)
            })

        // secondsLeft is already text, for example "42", and is substituted into the
        // get_new_code_in format.
        viewModel.resendCodeTimerLiveData.observe(viewLifecycleOwner) { secondsLeft ->
            resendCodeTimer.text = String.format(getString(R.string.get_new_code_in), secondsLeft)
        }

        viewModel.resendCodeEnabled.observe(viewLifecycleOwner) { enabled ->
            resendCodeTimer.setVisibilityByFlag(!enabled)
            getCodeBtn.setVisibilityByFlag(enabled)
        }

        getCodeBtn.setOnClickListener {
            // The countdown restarts only if the request succeeds. Failures go to the view model's
            // request error handler.
            viewModel.resendCode(phoneNumber)
        }

    }

    private fun setupProgressLiveData() {
        // Follows the same pattern as the failure LiveData: the view model can toggle progress
        // only after this instance is assigned.
        viewModel.progressLiveData = MutableLiveData<Boolean>().apply {
            observe(viewLifecycleOwner) { isVisible ->
                if (isVisible) showProgress() else hideProgress()
            }
        }
    }

    private fun showProgress() {
        progressContainer.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressContainer.visibility = View.GONE
    }
}
