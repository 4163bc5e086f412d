/*
 * Shows a numeric PIN keypad and turns each tap into a CustomKeyCode event pushed into a
 * MutableLiveData assigned from outside. Both LiveData fields must be set before the view is
 * created, because onViewCreated reads them only once. It wires the twelve key listeners, disables
 * delete, posts a ready signal and then shows the fingerprint key. The public methods toggle
 * fingerprint visibility and delete enablement afterwards, and all of them need the view to exist.
 */
package am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.presentation.BaseFragment
import am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity.ActionDelete
import am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity.ActionFingerprint
import am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity.CustomKeyCode
import am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity.NoAction
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData

class KeyboardFragment : BaseFragment() {

    /**
     * Gets one CustomKeyCode per tap; if still null when the view is created, no listeners are
     * attached until the view is recreated.
     */
    var keyboardActionLiveData: MutableLiveData<CustomKeyCode>? = null
    /**
     * Receives a fresh Any once setup is done; the value carries no data, only the fact that an
     * update happened.
     */
    var keyboardReadyLiveData: MutableLiveData<Any>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_keyboard
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // enableFingerprint runs after the ready signal, so it shows the fingerprint key again
        // even if an observer hid it synchronously while handling that signal.
        setupKeyActions()
        enableFingerprint()
        setupFingerprintColor()
    }

    /**
     * Digit keys send NoAction with the digit as symbol, while fingerprint and delete send their
     * own Action, so consumers should check action before symbol.
     */
    private fun setupKeyActions() {
        keyboardActionLiveData?.let { keyAction ->
            requireView().apply {
                // Click listeners run on the main thread, which LiveData's value setter requires;
                // each tap replaces the previous value.
                findViewById<TextView>(R.id.symbolZero).setOnClickListener { keyAction.value = CustomKeyCode(NoAction, "0") }
                findViewById<TextView>(R.id.symbolOne).setOnClickListener { keyAction.value = CustomKeyCode(NoAction, "1") }
                findViewById<TextView>(R.id.symbolTwo).setOnClickListener { keyAction.value = CustomKeyCode(NoAction, "2") }
                findViewById<TextView>(R.id.symbolThree).setOnClickListener { keyAction.value = CustomKeyCode(NoAction, "3") }
                findViewById<TextView>(R.id.symbolFour).setOnClickListener { keyAction.value = CustomKeyCode(NoAction, "4") }
                findViewById<TextView>(R.id.symbolFive).setOnClickListener { keyAction.value = CustomKeyCode(NoAction, "5") }
                findViewById<TextView>(R.id.symbolSix).setOnClickListener { keyAction.value = CustomKeyCode(NoAction, "6") }
                findViewById<TextView>(R.id.symbolSeven).setOnClickListener { keyAction.value = CustomKeyCode(NoAction, "7") }
                findViewById<TextView>(R.id.symbolEight).setOnClickListener { keyAction.value = CustomKeyCode(NoAction, "8") }
                findViewById<TextView>(R.id.symbolNine).setOnClickListener { keyAction.value = CustomKeyCode(NoAction, "9") }
                findViewById<ImageView>(R.id.fingerPrint).setOnClickListener { keyAction.value = CustomKeyCode(ActionFingerprint, "9") }
                findViewById<LinearLayout>(R.id.deleteBtn).setOnClickListener { keyAction.value = CustomKeyCode(ActionDelete, "9") }
            }
        }
        // Delete starts disabled each time the view is created, whether or not listeners were
        // attached; callers re-enable it through isDeleteBtnEnabled.
        isDeleteBtnEnabled(false)
        // The ready signal is sent even when keyboardActionLiveData was null and no keys were
        // wired.
        keyboardReadyLiveData?.let {
            it.value = Any()
        }
    }

    /**
     * requireView throws IllegalStateException if this is called before the view exists or after
     * it is destroyed.
     */
    fun disableFingerprint() {
        requireView().findViewById<ImageView>(R.id.fingerPrint).visibility = View.GONE
    }

    fun enableFingerprint() {
        requireView().findViewById<ImageView>(R.id.fingerPrint).visibility = View.VISIBLE
    }

    /**
     * Changes only the enabled state of delete_iv; the click listener is on deleteBtn.
     */
    fun isDeleteBtnEnabled(isEnabled: Boolean) {
        requireView().findViewById<ImageButton>(R.id.delete_iv).isEnabled = isEnabled
    }

    private fun setupFingerprintColor() {
    }

    companion object {
        /**
         * JvmField and JvmStatic let Java callers use KeyboardFragment.TAG and
         * KeyboardFragment.newInstance() directly.
         */
        @JvmField
        val TAG: String = KeyboardFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): KeyboardFragment = KeyboardFragment()
    }
}
