/*
 * Fills one receipt row: the name and value texts, then a colour and text size for the value
 * chosen by the row's style code.
 */
package am.telcell.telcellmerchant.home.receipt

import am.telcell.telcellmerchant.R

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Every branch sets both colour and size, because a recycled view would otherwise keep the
     * styling of the row it showed before.
     */
    fun bind(property: ReceiptProperty) {
        view.findViewById<TextView>(R.id.property_txt).text = property.name
        view.findViewById<TextView>(R.id.value_txt).text = property.value
        // BOLD_STYLE gets charcoal grey at 18sp; GREEN_STYLE and RED_STYLE stay at 14sp and change
        // only the colour.
        when (property.style) {
            BOLD_STYLE -> {
                view.findViewById<TextView>(R.id.value_txt).setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.charcoal_grey
                    )
                )
                // Sizes are in scaled pixels, so they follow the user's font-size setting.
                view.findViewById<TextView>(R.id.value_txt).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    18f
                )
            }
            GREEN_STYLE -> {
                view.findViewById<TextView>(R.id.value_txt).setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.green
                    )
                )
                view.findViewById<TextView>(R.id.value_txt).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f
                )
            }
            RED_STYLE -> {
                view.findViewById<TextView>(R.id.value_txt).setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.coral
                    )
                )
                view.findViewById<TextView>(R.id.value_txt).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f
                )
            }
            else -> {
                // Any other style code falls back to charcoal grey at 14sp, the same colour as
                // BOLD_STYLE but smaller.
                view.findViewById<TextView>(R.id.value_txt).setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.charcoal_grey
                    )
                )
                view.findViewById<TextView>(R.id.value_txt).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f
                )
            }
        }
    }
}
