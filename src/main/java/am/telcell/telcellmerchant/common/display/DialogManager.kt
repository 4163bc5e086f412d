/*
 * Shows an alert dialog with an optional title, a message and an OK button whose null listener
 * just dismisses it.
 */
package am.telcell.telcellmerchant.common.display

import android.content.Context
import androidx.appcompat.app.AlertDialog

object DialogManager {

    fun showAlertDialog(context: Context, title: String?, message: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
