/*
 * Shows a FullScreenDialog and copies its touch and background settings onto each dialog it
 * creates. Set both before the dialog is created, because later changes are not passed on.
 */
package am.telcell.telcellmerchant

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

open class FullScreenDialogFragment: DialogFragment() {

    var cancelableOnTouch = true
    var backgroundColor = R.color.white

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenDialog(context).also { dialog ->
            dialog.cancelableOnTouch = cancelableOnTouch
            dialog.backgroundColor = backgroundColor
        }
    }
}
