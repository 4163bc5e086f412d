/*
 * Shows the email entry step of sign-in, passes the typed text and confirm actions to
 * EmailVerificationViewModel, and draws the error and progress states that the view model posts.
 * onViewCreated first focuses the input and opens the keyboard, then wires the view listeners and
 * LiveData observers. Each text change stores the text in the view model, sets whether the confirm
 * button is enabled and clears any red error styling. A failed validation turns the input red with
 * a message, while other failures show a toast. The observers are bound to viewLifecycleOwner, so
 * they stop when the view is destroyed.
 */
package am.telcell.telcellmerchant.presentation.auth.verification.email

import am.telcell.telcellmerchant.presentation.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.common.extensions.onDoneClicked
import am.telcell.telcellmerchant.common.extensions.onTextChangedListener
import am.telcell.telcellmerchant.utils.setVisibilityByFlag

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import kotlinx.android.synthetic.main.fragment_email_verification.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class EmailVerificationFragment : BaseFragment() {

    companion object {
        @JvmField
        val TAG: String = EmailVerificationFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = EmailVerificationFragment()
    }

    private val layoutId = R.layout.fragment_email_verification

    /**
     * Resolved through Koin on first access, which is onViewCreated or a back press.
     */
    private val viewModel: EmailVerificationViewModel by lazy {
        getViewModel<EmailVerificationViewModel>()
    }

    override fun getLayoutId(): Int = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focus is requested before the keyboard opens so that the keyboard targets the email
        // field.
        emailInput.requestFocus()
        KeyboardManager.openKeyboardIn(this)

        setupListeners()
        setupViewModel()
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    private fun setupListeners(){
        // The button and the keyboard's done action take the same path: hide the keyboard, then
        // ask the view model to confirm.
        confirmRequisiteBtn.setOnClickListener {
            KeyboardManager.hideKeyboardIn(this)
            viewModel.onConfirmClicked()
        }

        emailInput.onTextChangedListener {
            viewModel.onRequisiteChanged(it)
            // A simple length gate, not a format check: "abc" (3) keeps the button disabled and
            // "a@bc" (4) enables it, and the real check runs in the view model.
            confirmRequisiteBtn.isEnabled = it.length > 3
            // Any edit after a failed validation returns the field to its normal look.
            setInputErrorState(false)
        }

        emailInput.onDoneClicked {
            KeyboardManager.hideKeyboardIn(this)
            viewModel.onConfirmClicked()
        }
    }

    private fun setupViewModel() {
        setupCaseEmailInvalid()
        setupLiveData()
    }

    private fun setupCaseEmailInvalid() {
        viewModel.inputErrorLiveData.observe(viewLifecycleOwner, Observer { event ->
            KeyboardManager.openKeyboardIn(this)
            // The button stays disabled until the next text change enables it again through the
            // length check.
            confirmRequisiteBtn.isEnabled = false
            // Shows the message carried by the view model's wrong-email event in the red hint
            // line.
            setInputErrorState(true, event.peekContent())
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { event ->
            KeyboardManager.openKeyboardIn(this)
            // Failures that are not about the input, such as a failed code request, appear as a
            // toast and leave the field styling unchanged.
            ToastMaker.makeToast(context, event.unreadedContent)
        })
    }

    private fun setInputErrorState(isError: Boolean, error: String? = null) {
        if (isError) {
            sms_info_tv.text = error
            sms_info_tv.setTextColor(ContextCompat.getColor(context!!, R.color.redText))
            emailInputContainer.background = ContextCompat.getDrawable(
                context!!,
                R.drawable.background_rounded_red_corner_radius_small
            )
            emailInput.setTextColor(ContextCompat.getColor(context!!, R.color.redText))
        } else {
            // Puts back the default hint text, grey colours and white rounded background.
            sms_info_tv.text = getString(R.string.confirmation_code_will_be_send_to_this_email)
            sms_info_tv.setTextColor(ContextCompat.getColor(context!!, R.color.charcoal_grey_36))
            emailInputContainer.background = ContextCompat.getDrawable(
                context!!,
                R.drawable.background_rounded_white_corner_radius_small
            )
            emailInput.setTextColor(ContextCompat.getColor(context!!, R.color.charcoal_grey))
        }
    }

    private fun setupLiveData() {
        viewModel.progressLiveData.observe(viewLifecycleOwner, Observer {
            // The overlay is visible while the view model reports a request in progress.
            progressContainer.setVisibilityByFlag(it)
        })
    }
}
