/*
 * Tells DiffUtil how two snapshots of the history list differ, matching items by their string
 * form.
 */
package am.telcell.telcellmerchant.home.history.adapter

import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import androidx.recyclerview.widget.DiffUtil

class QrListDiffUtilsCallback(
    private val oldList: List<HistoryListItem>,
    private val newList: List<HistoryListItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two items count as the same only when their toString results are equal.
        return oldList[oldItemPosition].toString() == newList[newItemPosition].toString()
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Delegates to the identity check, so any change in an item's string form is treated as a
        // different item, never as an updated one.
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
