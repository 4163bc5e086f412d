/*
 * Fills an invoice row on the delete screen: the date, the sum with an AMD suffix, the payer text
 * and the amount label. It then sets the radio selector from the given flag.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.utils.DateUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DeleteInvoiceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(invoice: Invoice, isSelected: Boolean) {
        // The date goes through DateUtils.fromBadFormatToDefault, and the sum is written into an
        // EditText with setText.
        view.findViewById<TextView>(R.id.dateTxt).text = DateUtils.fromBadFormatToDefault(invoice.timeCreated)
        view.findViewById<EditText>(R.id.sumTxt).setText("${invoice.sum} AMD")
        // The requisite and amount label views may be absent from the layout, and a missing view
        // is skipped. A null who shows as empty text.
        view.findViewById<TextView?>(R.id.requisiteTxt)?.text = invoice.who ?: ""
        view.findViewById<TextView?>(R.id.amountLabel)?.text = view.context.getString(R.string.payment_amount)

        // An unselected row clears the whole group instead of unchecking the button, so a recycled
        // row never keeps an earlier check.
        if (isSelected) {
            view.findViewById<RadioButton>(R.id.selectorRb).isChecked = true
        } else {
            view.findViewById<RadioGroup>(R.id.selectorRg).clearCheck()
        }
    }
}
