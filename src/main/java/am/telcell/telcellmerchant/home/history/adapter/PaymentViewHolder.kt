/*
 * Renders one payment row of the history list. bind casts the item to HistoryPaymentItem, sets the
 * channel icon and the amount colour, then fills the text views and wires the click to the
 * supplied listener. The amount colour follows the payment direction (green or red), while a
 * non-zero paymentStatus shows the failure icon and turns the date text coral.
 */
package am.telcell.telcellmerchant.home.history.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import am.telcell.telcellmerchant.entity.payment.HistoryPaymentItem
import am.telcell.telcellmerchant.network.history.HistoryPayment
import am.telcell.telcellmerchant.utils.DateUtils
import am.telcell.telcellmerchant.utils.NumberUtils
import am.telcell.telcellmerchant.utils.setVisibilityByFlag
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import java.util.Locale

class PaymentViewHolder(itemView: View) : HistoryViewHolder(itemView) {

    override fun bind(historyListItem: HistoryListItem?, paymentClickListener: ((HistoryPayment) -> Unit)?) {
        (historyListItem as HistoryPaymentItem).run {
            val payment = historyListItem.historyPayment
            val isPositive = payment.direction

            initChanel(historyListItem)
            // This sets only the colour of money_count_tv; its text is filled further down, and
            // the order of the two does not matter.
            initAmount(isPositive)

            itemView.findViewById<TextView>(R.id.oper_name_tv)?.let {
                it.text = payment.getPaymentDetailValue()
            }

            itemView.findViewById<TextView>(R.id.phone_tv)?.let {
                // A missing last-try date is passed on as an empty string rather than skipped.
                it.text = DateUtils.getDate(payment.getLastTryDate() ?: "")
            }

            itemView.findViewById<TextView>(R.id.money_count_tv)?.let {
                // Null parts count as zero, so amountReceived 1000.0 with a null commission gives
                // 1000.0, formatted by NumberUtils and followed by "AMD". Locale.ENGLISH fixes how
                // the format string itself is rendered.
                val amount = (payment.amountReceived ?: 0.0) + (payment.commission ?: 0.0)
                it.text = String.format(Locale.ENGLISH, "%s %s", NumberUtils.numberToString(amount), "AMD")
            }

            itemView.setOnClickListener { paymentClickListener?.invoke(payment) }
            // A paymentStatus of 0 hides the failure icon; any other value shows it.
            itemView.findViewById<ImageView>(R.id.transFailedImg).setVisibilityByFlag(payment.paymentStatus != 0)
            itemView.findViewById<TextView>(R.id.phone_tv)?.let {
                it.setTextColor(ContextCompat.getColor(it.context, if (payment.paymentStatus != 0) R.color.coral else R.color.cool_grey))
            }
        }
    }

    private fun initChanel(payment: HistoryPaymentItem?) {
        // The tips icon is used only when isTips is exactly true; null or false both fall back to
        // the logo.
        val icon = if (payment?.historyPayment?.isTips == true) R.drawable.ic_tips else R.drawable.telcell_logo
        itemView.findViewById<AppCompatImageView>(R.id.channel_iv)?.setImageResource(icon)
    }

    private fun initAmount(isPositiveNumber: Boolean) {
        itemView.findViewById<TextView>(R.id.money_count_tv)?.setTextColor(getColor(isPositiveNumber))
    }

    private fun getColor(isPositiveNumber: Boolean): Int =
            if (isPositiveNumber) ContextCompat.getColor(itemView.context, R.color.green)
            else ContextCompat.getColor(itemView.context, R.color.red)
}
