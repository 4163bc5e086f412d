/*
 * Hides, toggles or requests the soft keyboard through the system InputMethodManager, fetched anew
 * on each call.
 */
package am.telcell.telcellmerchant.common.display

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

object KeyboardManager {

    fun hideKeyboardIn(fragment: Fragment) {
        // A fragment without a view has no window token, so nothing is hidden.
        val view = fragment.view ?: return
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun openKeyboardIn(fragment: Fragment) {
        val context = fragment.context ?: return
        // Toggling opens the keyboard when closed but closes it when already open.
        inputMethodManager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun requestKeyboard(view: View, context: Context) {
        view.requestFocus()
        inputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun inputMethodManager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
