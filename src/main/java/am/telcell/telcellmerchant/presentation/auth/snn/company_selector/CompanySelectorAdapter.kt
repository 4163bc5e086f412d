/*
 * Shows company rows in a RecyclerView, choosing a layout for each item from its viewType and
 * marking the row equal to selectedItem. A tap only passes the item to clickListener, and the
 * caller sets selectedItem, which rebinds every row.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.company_selector

import am.telcell.telcellmerchant.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CompanySelectorAdapter(
    private val companySelectorList: List<CompanySelectorAdapterItem>,
    private val clickListener: (CompanySelectorAdapterItem) -> Unit
) : RecyclerView.Adapter<CompanySelectorViewHolder>() {

    /**
     * The full refresh rebinds both the old and new selected rows, and selection is matched with
     * ==, that is equals.
     */
    var selectedItem: CompanySelectorAdapterItem? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanySelectorViewHolder {
        val holder: CompanySelectorViewHolder

        // Any viewType other than COMPANY_TYPE gets the empty-company layout.
        if (viewType == COMPANY_TYPE) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_company_selector, parent, false)
            holder = CompanyViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty_company_selector, parent, false)
            holder = EmptyCompanyViewHolder(view)
        }

        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return companySelectorList[position].viewType
    }

    override fun getItemCount(): Int {
        return companySelectorList.size
    }

    override fun onBindViewHolder(viewHolder: CompanySelectorViewHolder, position: Int) {
        val item = companySelectorList[position]

        viewHolder.bind(
            item = item,
            isSelected = item == selectedItem
        )

        viewHolder.itemView.setOnClickListener {
            clickListener(item)
        }
    }
}

/**
 * Returns the fallback text when the receiver is null, empty or only whitespace.
 */
internal fun String?.showIfBlank(text: String): CharSequence {
    return if (this.isNullOrBlank()) {
        text
    } else {
        this
    }
}
