/*
 * A date header row in the history list, keyed by its day string. compareTo parses both days and
 * returns the reverse order, so later days rank first. An unparsable day or a non-header argument
 * is caught and treated as equal. The day also serves as the adapter's sort key and, through
 * DateUtils.getDay, as the displayed title.
 */
package am.telcell.telcellmerchant.home.history.adapter

import am.telcell.telcellmerchant.entity.payment.HistoryListItem
import am.telcell.telcellmerchant.utils.DateUtils

import java.util.Locale

import org.joda.time.DateTime

class HeaderHistoryItem(var day: String): HistoryListItem {

    var date: String? = null
        private set

    override fun compareTo(other: HistoryListItem): Int {
        try {
            val currentDate = DateTime.parse(day)
            val nextDate = DateTime.parse((other as HeaderHistoryItem).day)
            return nextDate.compareTo(currentDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    override fun getType(): Int {
        return HistoryListItem.TYPE_HEADER
    }

    override fun getObjectToCompare(): String {
        return day
    }

    override fun getTitle(): String {
        return String.format(Locale.ENGLISH, "%s", DateUtils.getDay(day))
    }
}
