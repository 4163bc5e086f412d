/*
 * Shows a list of QrItem rows and forwards taps on a card or its delete button to the two
 * callbacks given at construction.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.qr.QrItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class QrListAdapter(
  private val onClickListener: (QrItem) -> Unit,
  private val onDeleteClickListener: (QrItem) -> Unit
) :
  RecyclerView.Adapter<QrItemViewHolder>() {
  private val qrList = mutableListOf<QrItem>()

  /**
   * Returns the adapter's own backing list, not a copy.
   */
  fun getData() = qrList

  /**
   * Replaces the contents in place but sends no change notification, so the RecyclerView redraws
   * only after the caller notifies it.
   */
  fun setData(qrList: List<QrItem>) {
    this.qrList.clear()
    this.qrList.addAll(qrList)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QrItemViewHolder {
    return QrItemViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(R.layout.item_qr, parent, false)
    )
  }

  override fun getItemCount(): Int = qrList.size

  /**
   * Listeners are set again on every bind, so a reused row reports its current item.
   */
  override fun onBindViewHolder(holder: QrItemViewHolder, position: Int) {
    val qrItem = qrList[position]
    holder.bind(qrItem)
    holder.itemView.findViewById<CardView>(R.id.qrContainer).setOnClickListener {
      onClickListener(qrItem)
    }
    holder.itemView.findViewById<FloatingActionButton>(R.id.deleteQrBtn).setOnClickListener {
      onDeleteClickListener(qrItem)
    }
  }
}
