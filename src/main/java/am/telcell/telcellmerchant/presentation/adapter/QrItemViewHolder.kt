/*
 * Fills a QR list row. The amount line joins the localized payment-amount label, a colon and the
 * amount, so 500 shows as "<label>: 500". The title is shown unchanged.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.qr.QrItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class QrItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(qrItem: QrItem) {
        qrItem.apply {
            view.findViewById<TextView>(R.id.qrAmountTxt).text =
                view.context.getString(R.string.payment_amount) + ": ${amount}"
            view.findViewById<TextView>(R.id.qrTitleTxt).text = title
        }
    }
}
