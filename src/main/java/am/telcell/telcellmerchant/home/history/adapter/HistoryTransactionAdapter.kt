/*
 * Shows the history list in a RecyclerView with three row kinds: date headers, payments and a
 * progress row. setHistoryList replaces the whole list, sorted newest first, and each item's
 * getType picks both the layout and the holder. Only payment rows receive the click listener.
 */
package am.telcell.telcellmerchant.home.history.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import am.telcell.telcellmerchant.network.history.HistoryPayment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.joda.time.DateTime

class HistoryTransactionAdapter(
        private val paymentClickListener: (HistoryPayment) -> Unit
) : RecyclerView.Adapter<HistoryViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView, which must run before any holder is created; otherwise this
     * lateinit access throws.
     */
    private lateinit var layoutInflater: LayoutInflater
    val historyList: MutableList<HistoryListItem> = mutableListOf()

    fun setHistoryList(historyList: List<HistoryListItem>) {

        // Sorts by the date each item returns from getObjectToCompare, newest first. The sort is
        // stable, so items with equal dates keep their incoming order.
        val list = historyList.sortedByDescending { payment ->
            try {
                //Items without a parsable date are sorted as the current time
                DateTime.parse(payment.getObjectToCompare())
            } catch (error: Exception) {
                DateTime()
            }
        }

        // The list is rebuilt in place and the whole view is refreshed, since no per-item change
        // is tracked.
        this.historyList.clear()
        this.historyList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutInflater = LayoutInflater.from(recyclerView.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return when (viewType) {
            HistoryListItem.TYPE_HEADER -> {
                val view = layoutInflater.inflate(R.layout.item_header_history, parent, false)
                HeaderViewHolder(view)
            }
            HistoryListItem.TYPE_PAYMENT -> {
                val view = layoutInflater.inflate(R.layout.item_history_transaction, parent, false)
                PaymentViewHolder(view)
            }
            else -> {
                // Any type other than header or payment gets the progress row.
                val view = layoutInflater.inflate(R.layout.list_progress, parent, false)
                ProgressViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val holderType = getItemViewType(position)

        when (holderType) {
            HistoryListItem.TYPE_HEADER -> holder.bind(historyList[position], null)
            HistoryListItem.TYPE_PAYMENT -> holder.bind(historyList[position], paymentClickListener)
            // Progress rows carry no data, so they are bound with nulls; other unknown types are
            // not bound at all.
            HistoryListItem.TYPE_PROGRESS -> holder.bind(null, null)
        }
    }

    override fun getItemViewType(position: Int): Int = historyList[position].getType()

    override fun getItemCount(): Int = historyList.size
}
