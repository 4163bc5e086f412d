/*
 * Binds a header row by writing the header item's title into header_tv. The item must be a
 * HeaderHistoryItem, and a layout without that view is left unchanged.
 */
package am.telcell.telcellmerchant.home.history.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import am.telcell.telcellmerchant.network.history.HistoryPayment

import android.view.View
import android.widget.TextView

class HeaderViewHolder(itemView: View): HistoryViewHolder(itemView) {

    override fun bind(historyListItem: HistoryListItem?, paymentClickListener: ((HistoryPayment) -> Unit)?) {
        itemView.findViewById<TextView>(R.id.header_tv)?.text = (historyListItem as HeaderHistoryItem).getTitle()
    }
}
