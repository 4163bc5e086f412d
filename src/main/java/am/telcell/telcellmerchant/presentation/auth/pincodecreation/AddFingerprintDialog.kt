/*
 * Full-screen dialog that holds a PIN and hands it back to its target fragment when the user
 * leaves, either with the back key or with second_btn. If the target does not implement
 * ConfirmPinCode, the PIN is dropped and the dialog still dismisses. The PIN travels in the
 * arguments bundle, so newInstance is the required way to create the dialog.
 */
package am.telcell.telcellmerchant.presentation.auth.pincodecreation

import am.telcell.telcellmerchant.FullScreenDialogFragment
import am.telcell.telcellmerchant.R
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.add_finger_print_dialog.*

class AddFingerprintDialog : FullScreenDialogFragment() {

    companion object {
        private const val PIN_CODE = "PIN_CODE"

        fun newInstance(pin: String): AddFingerprintDialog = AddFingerprintDialog().apply {
            arguments = Bundle().apply {
                putString(PIN_CODE, pin)
            }
        }
    }

    private lateinit var pin: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backgroundColor = R.color.charcoal_grey_80
        cancelableOnTouch = false
        // Throws if the dialog was created without newInstance, because both the bundle and the
        // PIN are asserted non-null.
        pin = arguments!!.getString(PIN_CODE)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.add_finger_print_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning true consumes every key event, so only the back key has an effect and the
        // dialog's default back handling never runs.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            //Handling the back button press
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                (targetFragment as? ConfirmPinCode)
                    ?.confirmPinCode(pin)
                dismiss()
            }
            true
        }

        second_btn.setOnClickListener {
            (targetFragment as? ConfirmPinCode)
                ?.confirmPinCode(pin)
            dismiss()
        }
    }
}
