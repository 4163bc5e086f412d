/*
 * Holds the loading spinner row of the history list, looking up its ProgressBar once at
 * construction so callers can reach it through getProgressBar.
 */
package am.telcell.telcellmerchant.home.history.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import am.telcell.telcellmerchant.network.history.HistoryPayment
import android.view.View
import android.widget.ProgressBar

class ProgressViewHolder(itemView: View) : HistoryViewHolder(itemView) {
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress)

    /**
     * Has no data to show, so binding does nothing.
     */
    override fun bind(historyListItem: HistoryListItem?, paymentClickListener: ((HistoryPayment) -> Unit)?) {

    }

    fun getProgressBar() = progressBar
}
