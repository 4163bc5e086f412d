/*
 * Binds one title/value row of a RecyclerView list and styles the value text by the item's type.
 * PRIMARY and GREEN values get their own colour at 18sp, and any other type falls back to charcoal
 * at 15sp.
 */
package am.telcell.telcellmerchant.home.scan_wallet

import am.telcell.telcellmerchant.R
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Every branch sets both colour and size, because a recycled holder otherwise keeps the
     * previous item's styling.
     */
    fun bind(
        resultItem: ResultItem
    ) {

        view.findViewById<TextView>(R.id.titleTxt).text = resultItem.title
        view.findViewById<TextView>(R.id.valueTxt).text = resultItem.value
        // For example, a GREEN item shows greenText at 18sp, and an unmatched type takes the else
        // branch.
        when (resultItem.type) {
            PRIMARY -> {
                view.findViewById<TextView>(R.id.valueTxt)
                    .setTextColor(ContextCompat.getColor(view.context, R.color.primaryText))
                view.findViewById<TextView>(R.id.valueTxt)
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            GREEN -> {
                view.findViewById<TextView>(R.id.valueTxt)
                    .setTextColor(ContextCompat.getColor(view.context, R.color.greenText))
                view.findViewById<TextView>(R.id.valueTxt)
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }

            else -> {
                view.findViewById<TextView>(R.id.valueTxt)
                    .setTextColor(ContextCompat.getColor(view.context, R.color.charcoalText))
                view.findViewById<TextView>(R.id.valueTxt)
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

            }
        }

    }

}
