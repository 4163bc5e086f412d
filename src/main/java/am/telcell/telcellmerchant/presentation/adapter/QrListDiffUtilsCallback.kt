/*
 * Tells DiffUtil how two QR lists differ.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.entity.qr.QrItem
import androidx.recyclerview.widget.DiffUtil

class QrListDiffUtilsCallback(private val oldList: List<QrItem>, private val newList: List<QrItem>):
  DiffUtil.Callback()  {
  /**
   * Items match only when their toString() text is equal, and contents reuse this test. Any text
   * change is therefore treated as a remove plus an insert, not an update.
   */
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
    oldList[oldItemPosition].toString() == newList[newItemPosition].toString()

  override fun getOldListSize(): Int = oldList.size

  override fun getNewListSize(): Int = newList.size

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
    areItemsTheSame(oldItemPosition,newItemPosition)
}
