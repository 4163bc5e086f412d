/*
 * Shows the view on true; otherwise sets GONE so the view takes no layout space.
 */
package am.telcell.telcellmerchant.utils

import android.view.View

fun View.setVisibilityByFlag(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
