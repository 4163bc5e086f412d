/*
 * Collects a phone number on a screen where the country code is a fixed label, and passes the full
 * number to PhoneVerificationViewModel on every edit. onViewCreated focuses the field, opens the
 * keyboard, wires the button, the text listener and the keyboard done action, then observes the
 * view model's LiveData. A failed check paints the field red and shows the message; the next edit
 * restores the normal look. Back presses go to the view model.
 */
package am.telcell.telcellmerchant.presentation.auth.verification.phone

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.PHONE_WITH_PREFIX_LENGTH
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.common.extensions.onDoneClicked
import am.telcell.telcellmerchant.common.extensions.onTextChangedListener
import am.telcell.telcellmerchant.utils.setVisibilityByFlag

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_phone_verification.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class PhoneVerificationFragment : BaseFragment() {

    companion object {
        @JvmField
        val TAG = PhoneVerificationFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = PhoneVerificationFragment()
    }

    override val layoutId: Int
        get() = R.layout.fragment_phone_verification

    /**
     * Created lazily on first use, which happens in onViewCreated, so the view model is resolved
     * only once a view exists.
     */
    private val viewModel: PhoneVerificationViewModel by lazy {
        getViewModel<PhoneVerificationViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneInput.requestFocus()
        KeyboardManager.openKeyboardIn(this)
        setupListeners()
        setupViewModel()
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    private fun setupListeners() {
        confirmRequisiteBtn.setOnClickListener {
            KeyboardManager.hideKeyboardIn(this)
            viewModel.onConfirmClicked()
        }

        // Each edit sends the country code plus the typed digits, so the view model's stored value
        // always includes the code.
        phoneInput.onTextChangedListener { requisite ->
            val requisiteWithCountryCode = countryCode() + requisite
            viewModel.onRequisiteChanged(requisite = requisiteWithCountryCode)
            // The button turns on only when the combined string has exactly
            // PHONE_WITH_PREFIX_LENGTH characters; any other length, shorter or longer, keeps it
            // off.
            confirmRequisiteBtn.isEnabled = requisiteWithCountryCode.length == PHONE_WITH_PREFIX_LENGTH
            // Any edit clears a shown error, so the red state lasts only until the user changes
            // the text.
            setInputErrorState(false)
        }

        // The keyboard done action does the same as the button, so a number can be submitted even
        // while the button is disabled.
        phoneInput.onDoneClicked {
            KeyboardManager.hideKeyboardIn(this)
            viewModel.onConfirmClicked()
        }
    }

    private fun setupViewModel() {
        setupCasePhoneNumberInvalid()
        setupLiveData()
    }

    private fun setupCasePhoneNumberInvalid() {
        viewModel.inputErrorLiveData.observe(viewLifecycleOwner) {
            KeyboardManager.openKeyboardIn(this)
            // The button stays off after a rejected number until an edit brings the length back to
            // the required value.
            confirmRequisiteBtn.isEnabled = false
            setInputErrorState(true, it.peekContent())
        }
        // Request failures show a toast and leave the field's look as it is, unlike rejected
        // numbers.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            KeyboardManager.openKeyboardIn(this)
            ToastMaker.makeToast(context, it.getUnreadedContent())
        }
    }

    /**
     * The message is used only when isError is true; the normal state always resets the hint text,
     * its colour, the container background and the text colour.
     */
    private fun setInputErrorState(isError: Boolean, error: String? = null) {
        if (isError) {
            sms_info_tv.text = error
            sms_info_tv.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.redText)
            )
            emailInputContainer.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.background_rounded_red_corner_radius_small
            )
            phoneInput.setTextColor(ContextCompat.getColor(requireContext(), R.color.redText))
        } else {
            sms_info_tv.text = getString(R.string.confirmation_code_will_be_send_to_this_number)
            sms_info_tv.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.charcoal_grey_36)
            )
            emailInputContainer.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.background_rounded_white_corner_radius_small
            )
            phoneInput.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal_grey))
        }
    }

    private fun setupLiveData() {
        // Shows the progress overlay while the view model marks a request as running.
        viewModel.progressLiveData.observe(viewLifecycleOwner) { isVisible ->
            progressContainer.setVisibilityByFlag(isVisible)
        }
    }

    /**
     * Reads the country code from the on-screen label, so the submitted number follows whatever
     * that view displays.
     */
    private fun countryCode() = armenian_code.text.toString()
}
