/*
 * Shows a fixed list of menu items as profile menu rows and hands any tapped item to the caller.
 * The file also declares two top-level string constants.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MenuAdapter(
    private val menuList: List<MenuItem>,
    private val clickListener: (MenuItem) -> Unit
) : RecyclerView.Adapter<ProfileMenuViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileMenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_profile, parent, false)
        return ProfileMenuViewHolder(view)
    }

    override fun getItemCount(): Int = menuList.size

    override fun onBindViewHolder(holder: ProfileMenuViewHolder, position: Int) {
        val item = menuList[position]
        holder.bind(item)
        // The listener is set again on every bind, so a recycled row reports the item at its
        // current position.
        holder.itemView.setOnClickListener { clickListener.invoke(item) }
    }

}

const val DEFAULT = "DEFAULT"
const val RED = "RED"
