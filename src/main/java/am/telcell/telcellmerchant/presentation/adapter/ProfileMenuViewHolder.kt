/*
 * Binds one profile menu row from a MenuItem. The icon and subtitle appear only when present, and
 * the type picks the title color, icon tint and arrow visibility. RecyclerView reuses row views,
 * so each optional element is explicitly set to shown or hidden. That way no state from the row
 * bound earlier carries over.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.R
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ProfileMenuViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(menuItem: MenuItem) {
        menuItem.apply {
            // A null icon collapses the image with GONE, so the title takes its space instead of
            // leaving a gap.
            if (imageResource != null) {
                view.findViewById<ImageView>(R.id.iconImg).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.iconImg).setImageResource(imageResource)
            } else {
                view.findViewById<ImageView>(R.id.iconImg).visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.titleTxt).text = title
            // A blank subtitle such as "  " is hidden just like null.
            if (subTitle != null && !subTitle.isBlank()) {
                view.findViewById<TextView>(R.id.subtitleTxt).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.subtitleTxt).text = subTitle
            } else {
                view.findViewById<TextView>(R.id.subtitleTxt).visibility = View.GONE
            }

            // Types other than DEFAULT and RED match no branch, so text color, arrow and tint keep
            // whatever the reused view last had.
            when (type) {
                DEFAULT -> {
                    view.findViewById<TextView>(R.id.titleTxt).setTextColor(
                        ContextCompat.getColor(view.context, R.color.charcoalText)
                    )
                    view.findViewById<ImageView>(R.id.arrow).visibility = View.VISIBLE
                    // SRC_IN paints the icon in the tint color while keeping its transparent
                    // areas.
                    view.findViewById<ImageView>(R.id.iconImg).setColorFilter(
                        ContextCompat.getColor(view.context, R.color.greyIcon),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                RED -> {
                    view.findViewById<TextView>(R.id.titleTxt).setTextColor(
                        ContextCompat.getColor(view.context, R.color.primaryText)
                    )
                    view.findViewById<ImageView>(R.id.arrow).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.iconImg).setColorFilter(
                        ContextCompat.getColor(view.context, R.color.primaryIcon),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }

        }
    }
}
