/*
 * Runs the PIN entry screen. A child keyboard fragment posts key presses into a LiveData, and this
 * fragment sends them to the cursor view model (digits and delete) or to the verification view
 * model (fingerprint key). The cursor view model says which of the four circle views to fill or
 * clear. When the PIN is complete it hands the PIN to the verification view model. That view model
 * then drives the prompt text, mismatch toasts, the fingerprint dialog, an "enter PIN" alert and
 * the progress overlay through the LiveData observed here. Every observer is bound to
 * viewLifecycleOwner, so it is registered in onViewCreated and ends with the view.
 */
package am.telcell.telcellmerchant.presentation.auth.pincodecreation

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.presentation.navigation.FragmentNavigationController
import am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.KeyboardFragment
import am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity.ActionDelete
import am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity.ActionFingerprint
import am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity.CustomKeyCode
import am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity.NoAction

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import org.koin.androidx.viewmodel.ext.android.getViewModel

class PinCodeCreationFragment : BaseFragment(), ConfirmPinCode {

    companion object {
        @JvmField
        val TAG: String = PinCodeCreationFragment::class.java.simpleName

        /**
         * Attaches an empty arguments Bundle; nothing in this fragment reads arguments.
         */
        fun newInstance(): PinCodeCreationFragment {
            val args = Bundle()
            val fragment = PinCodeCreationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Slot i holds circle i, so the indices emitted by the cursor view model must stay within 0..3
     * or the array lookup throws.
     */
    private lateinit var pinCircleViewsArray: Array<View>

    override val layoutId: Int
        get() = R.layout.fragment_pin_code_craetion

    /**
     * Resolved lazily on first access, which happens in onViewCreated while the fragment is
     * attached.
     */
    private val pinCursorNavigatorViewModel: PinCursorNavigatorViewModel by lazy { getViewModel<PinCursorNavigatorViewModel>() }

    private val pinVerificationViewModel: PinCodeVerificationViewModel by lazy { getViewModel<PinCodeVerificationViewModel>() }

    /**
     * Created with the fragment but only added to childFragmentManager in addKeyboard, which also
     * wires its LiveData fields.
     */
    private val keyBoardFragment = KeyboardFragment.newInstance()

    /**
     * Handed to the keyboard fragment, which posts CustomKeyCode values into it; the observer in
     * addKeyboard dispatches them.
     */
    private val keyboardActionLiveData = MutableLiveData<CustomKeyCode>()

    /**
     * Kept so hideFingerprintDialogLiveData can dismiss the same instance; each new show replaces
     * it.
     */
    private var addFingerprintDialog: DialogFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initCircleViewsArray must run before the cursor observers are registered, because a
        // LiveData that already holds a value delivers it as soon as it is observed, and those
        // observers index pinCircleViewsArray.
        initCircleViewsArray()
        setupCodeVerificationViewModel()
        setupCursorNavigatorViewModel()
        addKeyboard()
        setupProgressLiveData()
    }

    private fun initCircleViewsArray() {
        pinCircleViewsArray = arrayOf(
            requireView().findViewById(R.id.circleIndexZero),
            requireView().findViewById(R.id.circleIndexOne),
            requireView().findViewById(R.id.circleIndexTwo),
            requireView().findViewById(R.id.circleIndexThree))
    }

    private fun setupCursorNavigatorViewModel() {
        pinCursorNavigatorViewModel.fillNextCircleLiveData.observe(viewLifecycleOwner, Observer {
            val view: View = pinCircleViewsArray[it]
            view.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_circle_selected)
        })

        pinCursorNavigatorViewModel.clearCurrentCircleLiveData.observe(viewLifecycleOwner, Observer {
            val view: View = pinCircleViewsArray[it]
            view.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_circle_not_selected)
        })

        // The finished PIN string goes straight to verification; whether it is saved or checked
        // depends on the launch state held there.
        pinCursorNavigatorViewModel.pinReadyLiveData.observe(viewLifecycleOwner, Observer {
            pinVerificationViewModel.onPinReady(it)
        })
    }

    override fun onBackPressed() {
        pinVerificationViewModel.onBackPressed()
    }

    /**
     * Lets any holder of this fragment as ConfirmPinCode submit a PIN along the same path as typed
     * input.
     */
    override fun confirmPinCode(pin: String) {
        pinVerificationViewModel.onPinReady(pin)
    }

    private fun setupCodeVerificationViewModel() {

        requireView().findViewById<TextView>(R.id.forgotPin)
            .setOnClickListener {
                pinVerificationViewModel.forgotPin()
            }

        pinVerificationViewModel.pinCreationLiveData.observe(viewLifecycleOwner, Observer {
            // The flag is true only when the launch state is FirstLaunch, so a new PIN is asked
            // for only then and an existing PIN otherwise.
            if (it) {
                requireView().findViewById<AppCompatTextView>(R.id.pinCodeInfoTV).text = getString(R.string.please_create_pin_code)
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.pinCodeInfoTV).text = getString(R.string.please_input_pin_code)
            }
        })

        // Any clear request resets every circle, which also restarts entry from the first
        // position.
        pinVerificationViewModel.clearPinLiveData.observe(viewLifecycleOwner, Observer {
            pinCursorNavigatorViewModel.clearAll()
        })

        pinVerificationViewModel.pinsMismatchLiveData.observe(viewLifecycleOwner, Observer {
            ToastMaker.makeToast(context, getString(R.string.pin_error))
        })

        pinVerificationViewModel.showFingerprintDialogLiveData.observe(viewLifecycleOwner, Observer {
            // The dialog opens only when unreadedContent yields a PIN; the dialog gets that PIN
            // and this fragment as its target.
            it.unreadedContent?.let { pin ->
                addFingerprintDialog = AddFingerprintDialog.newInstance(pin)
                addFingerprintDialog!!.setTargetFragment(this, 0)
                addFingerprintDialog!!.show(requireFragmentManager(), "")
            }
        })

        pinVerificationViewModel.hideFingerprintDialogLiveData.observe(viewLifecycleOwner, Observer {
            addFingerprintDialog?.dismiss()
        })

        pinVerificationViewModel.showEnterPinDialog.observe(viewLifecycleOwner, Observer {
            // A fresh alert is built for each emission; its single neutral button only dismisses
            // it.
            val dialog = AlertDialog.Builder(requireContext()).create()
            dialog.setMessage(getString(R.string.please_input_pin_code))
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            dialog.show()
        })
    }

    private fun addKeyboard() {
        keyboardActionLiveData.observe(viewLifecycleOwner, Observer {
            // Digits arrive with NoAction and their symbol is appended; fingerprint and delete
            // keys carry their own action; any other action is ignored.
            when {
                ActionFingerprint == it.action -> pinVerificationViewModel.onFingerPrintClicked()
                NoAction == it.action -> pinCursorNavigatorViewModel.pinUpdated(it.symbol)
                ActionDelete == it.action -> pinCursorNavigatorViewModel.clearLast()
            }
        })

        // The keyboard's delete button follows the cursor view model, which knows whether any
        // digit is entered.
        pinCursorNavigatorViewModel.deleteBtnAvailableLiveData.observe(viewLifecycleOwner, Observer {
            keyBoardFragment.isDeleteBtnEnabled(it)
        })
        keyBoardFragment.keyboardActionLiveData = keyboardActionLiveData
        val readyLiveData = MutableLiveData<Any>()
        keyBoardFragment.keyboardReadyLiveData = readyLiveData
        with(FragmentNavigationController) {
            navigateBy(keyBoardFragment, childFragmentManager, R.id.keyboardContainer, false, KeyboardFragment.TAG)
        }
    }

    private fun setupProgressLiveData() {
        pinVerificationViewModel.progressLiveData.observe(viewLifecycleOwner, Observer {
            // Comparing with true also covers a null value, which hides the overlay.
            if (true == it) {
                showProgress()
            } else {
                hideProgress()
            }
        })
    }

    private fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.progressBloc).visibility = View.VISIBLE
        // INVISIBLE keeps the input area's layout space, so the overlay appears without shifting
        // the screen.
        requireView().findViewById<View>(R.id.pinInputContainer).visibility = View.INVISIBLE
    }

    private fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.progressBloc).visibility = View.GONE
        // GONE removes the progress views from layout entirely while the input area returns.
        requireView().findViewById<View>(R.id.pinInputContainer).visibility = View.VISIBLE
    }

}
