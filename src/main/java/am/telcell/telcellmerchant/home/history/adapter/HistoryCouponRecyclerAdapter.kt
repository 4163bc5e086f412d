/*
 * Holds a private copy of the last list passed to addData and binds each entry's title, date and
 * price text into a row inflated from item_history_coupon.
 */
package am.telcell.telcellmerchant.home.history.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.network.coupons.entities.CouponHistory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the coupon history: campaign, date of use and discount.
 */
class HistoryCouponRecyclerAdapter : RecyclerView.Adapter<HistoryCouponRecyclerAdapter.CouponViewHolder>() {

    private val coupons = mutableListOf<CouponHistory>()

    /** Shows the uses of the last load in place of those shown before. */
    fun addData(list: MutableList<CouponHistory>?) {
        coupons.clear()
        // A null list clears the rows instead of failing.
        coupons.addAll(list.orEmpty())
        // A full refresh is needed since the whole list is replaced, not edited.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CouponViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_history_coupon, parent, false)
    )

    override fun getItemCount() = coupons.size

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = coupons[position]
        holder.itemView.findViewById<TextView>(R.id.couponTitleTxt).text = coupon.campaginTitle
        // date and getPrice require the entry's useTime and discount to be present.
        holder.itemView.findViewById<TextView>(R.id.couponDateTxt).text = coupon.date
        holder.itemView.findViewById<TextView>(R.id.couponDiscountTxt).text = coupon.getPrice()
    }

    /**
     * Holds no view references; onBindViewHolder looks the text views up on each bind.
     */
    class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
