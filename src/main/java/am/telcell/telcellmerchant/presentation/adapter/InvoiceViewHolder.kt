/*
 * Fills an invoice row and controls its swipe panel and radio selector for delete mode. bind does
 * a full fill, while the adapter also calls setDeleteMode and setSelectState alone for partial
 * updates. Views looked up with nullable types may be absent from one of the two layouts, and are
 * then skipped.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.utils.DateUtils
import am.telcell.telcellmerchant.utils.setVisibilityByFlag
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout

class InvoiceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(invoice: Invoice, isDeleteMode: Boolean, isSelected: Boolean) {
        view.findViewById<TextView>(R.id.dateTxt).text = DateUtils.fromBadFormatToDefault(invoice.timeCreated)
        view.findViewById<EditText>(R.id.sumTxt).setText("${invoice.sum} AMD")
        view.findViewById<TextView?>(R.id.requisiteTxt)?.text = invoice.who ?: ""
        view.findViewById<TextView?>(R.id.amountLabel)?.text = view.context.getString(R.string.payment_amount)

        // Swipe and selector handling runs only when the layout has a swipe layout. Opening or
        // closing without animation sets the state at once, and user swiping is turned off so that
        // only the mode drives the panel.
        if (view.findViewById<SwipeLayout?>(R.id.swipeLayout) != null) {
            if (isDeleteMode) view.findViewById<SwipeLayout?>(R.id.swipeLayout)?.open(false)
            else view.findViewById<SwipeLayout?>(R.id.swipeLayout)?.close(false)

            view.findViewById<SwipeLayout?>(R.id.swipeLayout)?.setSwipeEnabled(false)
            setSelectState(isSelected)
        }
    }

    fun setDeleteMode(isDeleteMode: Boolean) {
        // The cancel button is shown only outside delete mode. Here the panel opens and closes
        // with animation, unlike in bind.
        view.findViewById<TextView>(R.id.cancelBtn).setVisibilityByFlag(!isDeleteMode)
        if (isDeleteMode) view.findViewById<SwipeLayout?>(R.id.swipeLayout)?.open()
        else view.findViewById<SwipeLayout?>(R.id.swipeLayout)?.close()
    }

    fun setSelectState(isSelected: Boolean) {
       // Selecting checks the button directly, and deselecting clears the whole group.
       if (isSelected) view.findViewById<RadioButton?>(R.id.selectorRb)?.isChecked = true
       else view.findViewById<RadioGroup?>(R.id.selectorRg)?.clearCheck()
    }
}
