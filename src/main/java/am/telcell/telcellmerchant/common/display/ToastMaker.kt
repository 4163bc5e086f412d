/*
 * Shows a short toast, or nothing when the context is missing or the text is null or empty.
 */
package am.telcell.telcellmerchant.common.display

import android.content.Context
import android.widget.Toast

object ToastMaker {

    fun makeToast(context: Context?, text: String?) {
        if (context == null || text.isNullOrEmpty()) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
