/*
 * Common base for history row holders, so the adapter can bind any row kind with one call; the
 * item or the listener may be null where a row needs none.
 */
package am.telcell.telcellmerchant.home.history.adapter

import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import am.telcell.telcellmerchant.network.history.HistoryPayment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(historyListItem: HistoryListItem?, paymentClickListener: ((HistoryPayment) -> Unit)?)
}
