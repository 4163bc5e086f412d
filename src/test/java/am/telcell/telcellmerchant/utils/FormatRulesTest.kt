/*
 * Checks that DateUtils.getDate ends an afternoon time with its 24-hour " 14:30", and that
 * NumberUtils.formatNumberToString with true prints 0.75 unchanged as "0.75".
 */
package am.telcell.telcellmerchant.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class FormatRulesTest {

    @Test
    fun afternoonTimesAndAmountsBelowOneKeepTheirValue() {
        val afternoon = Calendar.getInstance().apply { set(2026, Calendar.MAY, 3, 14, 30) }.timeInMillis
        assertTrue(DateUtils.getDate(afternoon).endsWith(" 14:30"))
        assertEquals("0.75", NumberUtils.formatNumberToString(0.75, true))
    }
}
