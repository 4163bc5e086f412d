/*
 * Callback for reporting a changed cell's text with its index.
 */
package am.telcell.telcellmerchant.presentation.reusableview.smscodeverification

interface OnCellCodeChangedListener {

    fun onChange(index: Int, value: String)

}
