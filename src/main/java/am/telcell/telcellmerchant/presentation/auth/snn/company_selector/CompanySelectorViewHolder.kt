/*
 * Base row holder; bind receives the item and whether it is the current selection.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.company_selector

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class CompanySelectorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: CompanySelectorAdapterItem, isSelected: Boolean)
}
