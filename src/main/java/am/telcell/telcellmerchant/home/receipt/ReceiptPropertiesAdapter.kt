/*
 * Displays a fixed list of ReceiptProperty rows in a RecyclerView. It inflates item_receipt for
 * each holder and hands the property at each position to the holder's bind.
 */
package am.telcell.telcellmerchant.home.receipt

import am.telcell.telcellmerchant.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ReceiptPropertiesAdapter(private val propertyList: List<ReceiptProperty>
) :
    RecyclerView.Adapter<ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false leaves attaching the row to the RecyclerView, which requires that.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_receipt, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return propertyList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(propertyList[position])
    }
}
