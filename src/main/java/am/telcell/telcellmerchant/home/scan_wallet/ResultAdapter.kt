/*
 * RecyclerView adapter that inflates item_result rows and binds each ResultItem of a fixed list to
 * its ViewHolder by position.
 */
package am.telcell.telcellmerchant.home.scan_wallet

import am.telcell.telcellmerchant.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ResultAdapter(private val resultItemList: List<ResultItem>) :
        RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with attachToRoot false lets RecyclerView add the row to the parent itself.
        return LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_result, parent, false)
                .let { ViewHolder(it) }
    }

    override fun getItemCount(): Int = resultItemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        resultItemList[position].let { holder.bind(it) }
    }
}
