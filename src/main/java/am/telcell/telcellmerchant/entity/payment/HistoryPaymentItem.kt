/*
 * Wraps a HistoryPayment as a payment-type history row, titled by its operator name or an empty
 * string. Rows are ordered by the calendar day of the payment's last try.
 */
package am.telcell.telcellmerchant.entity.payment

import am.telcell.telcellmerchant.network.history.HistoryPayment
import org.joda.time.DateTime

class HistoryPaymentItem(val historyPayment: HistoryPayment) : HistoryListItem {

    override fun getType(): Int {
        return HistoryListItem.TYPE_PAYMENT
    }

    override fun getTitle(): String {
        val operatorName = historyPayment.getOperatorName()
        return operatorName ?: ""
    }

    override fun getObjectToCompare(): String {
        // DateTime.toString prints ISO text with a "T" separator, so part 0 is the date alone; for
        // example, D T time becomes D.
        val dateParts = DateTime.parse(historyPayment.getLastTryDate()).toString().split("T".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return dateParts[0]
    }

    /**
     * Compares only the date keys, newest day first, so two payments on the same day return 0. A
     * parse failure on either side is logged and also returns 0.
     */
    override fun compareTo(historyListItem: HistoryListItem): Int {
        val dt1: DateTime
        val dt2: DateTime
        try {

            dt1 = DateTime.parse(getObjectToCompare())

            dt2 = DateTime.parse(historyListItem.getObjectToCompare())

            return dt2.compareTo(dt1)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }
}
