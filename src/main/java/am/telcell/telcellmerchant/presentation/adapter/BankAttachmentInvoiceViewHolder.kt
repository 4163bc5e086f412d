/*
 * Fills the title and value text views of one bank attachment row from a pair, and is called by
 * the adapter for each position it shows.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class BankAttachmentInvoiceViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Both views are looked up on every call, and the new text replaces whatever a recycled row
     * showed before.
     */
    fun bind(item: BankAttachmentInvoiceKeyValue) = with(view){
        findViewById<TextView>(R.id.titleTxt).text = item.title
        findViewById<TextView>(R.id.valueTxt).text = item.value
    }
}
