/*
 * Turns date and time text from one fixed pattern into another, or into Joda DateTime values, for
 * display. Each method parses with one of the pattern constants below and formats with another
 * pattern or a caller-given mask, building a new formatter on every call. Parse failures come back
 * as an empty string or null instead of an exception, and the Joda paths print the stack trace
 * first.
 */
package am.telcell.telcellmerchant.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

const val MAIN_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
const val PAYMENT_DATETIME_SLASH = "d MMMM yyyy HH:mm"
const val GENERAL_DAY_DATE = "dd MMMM yyyy"
const val HISTORY_DATE = "yyyy-MM-dd"
const val HISTORY_OUT_DATE = "d MMMM"
const val MAIN_DATE_TIME_FORMAT_SHORT = "yyyy-MM-dd'T'HH:mm:ss"
/**
 * Output is only correct in UTC with English names, which is why getCurrentRequestDateTime pins
 * both the zone and the locale.
 */
const val REQUEST_DATETIME = "EEE, dd MMM yyyy HH:mm:ss 'GMT'"
const val PAYMENT_HISTORY_DATETIME_FORMAT_BAD = "yyyy-MM-dd HH:mm:ss"

object DateUtils {
    /**
     * Parses input with MAIN_DATE_TIME_FORMAT and reprints it with the Joda pattern mask; a bad
     * input or a bad mask both end in the catch and return an empty string. The parsed offset is
     * not kept, so the output is in the device's default zone.
     */
    fun formantMainDate(input: String?, mask: String): String {
        return try {
            DateTime.parse(
                    input,
                    DateTimeFormat.forPattern(MAIN_DATE_TIME_FORMAT)
                            .withLocale(Locale.getDefault())
            )
                    .toString(
                            DateTimeFormat.forPattern(mask)
                    )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
    /**
     * Formats epoch milliseconds in the default zone and locale; a null timeStamp makes !! throw,
     * which the catch turns into an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    fun getDate(timeStamp: Long?): String{
        try{
            val sdf = SimpleDateFormat("dd MMM yyyy HH:mm")
            val netDate = Date(timeStamp!!)
            return sdf.format(netDate)
        }
        catch(e: Exception){
            return ""
        }
    }
    /**
     * Rewrites yyyy-MM-dd text as a day and month name, dropping the year; only ParseException is
     * caught, so other failures still reach the caller.
     */
    @SuppressLint("SimpleDateFormat")
    fun getDay(date: String): String{
        try{
            val sdf = SimpleDateFormat(HISTORY_DATE)
            val netDate = sdf.parse(date)
            return SimpleDateFormat(HISTORY_OUT_DATE).format(netDate)
        }
        catch(e: ParseException){
            return ""
        }
    }

    /**
     * Same approach as getDay, but from MAIN_DATE_TIME_FORMAT to PAYMENT_DATETIME_SLASH.
     */
    @SuppressLint("SimpleDateFormat")
    fun getDate(date: String): String{
        try{
            val sdf = SimpleDateFormat(MAIN_DATE_TIME_FORMAT)
            val netDate = sdf.parse(date)
            return SimpleDateFormat(PAYMENT_DATETIME_SLASH).format(netDate)
        }
        catch(e: ParseException){
            return ""
        }
    }

    fun getPaymentHistoryDatetime(input: String): DateTime? {
        return try {
            DateTime.parse(
                    input,
                    DateTimeFormat.forPattern(PAYMENT_HISTORY_DATETIME_FORMAT_BAD)
                            .withLocale(Locale.getDefault())
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getPaymentDatetimeSlash(dateTime: DateTime): String {
        return try {
            dateTime.toString(
                    DateTimeFormat.forPattern(PAYMENT_DATETIME_SLASH)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Same parse as getPaymentHistoryDatetime, but it accepts a nullable input; any failure gives
     * null.
     */
    fun getPaymentDateTime(input: String?): DateTime? {
        return try {
            DateTime.parse(
                    input,
                    DateTimeFormat.forPattern(PAYMENT_HISTORY_DATETIME_FORMAT_BAD)
                            .withLocale(Locale.getDefault())
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reformats PAYMENT_HISTORY_DATETIME_FORMAT_BAD text as PAYMENT_DATETIME_SLASH, so a time part
     * of 14:07:09 becomes 14:07 with the seconds dropped and the day printed without a leading
     * zero.
     */
    fun fromBadFormatToDefault(input: String?): String {
        return try {
            DateTime.parse(
                            input,
                            DateTimeFormat.forPattern(PAYMENT_HISTORY_DATETIME_FORMAT_BAD)
                                    .withLocale(Locale.getDefault())
                    )
                    .toString(
                            DateTimeFormat.forPattern(PAYMENT_DATETIME_SLASH)
                    )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formantMainDateShort(input: String?, mask: String): String {
        return try {
            DateTime.parse(
                    input,
                    DateTimeFormat.forPattern(MAIN_DATE_TIME_FORMAT_SHORT)
                            .withLocale(Locale.getDefault())
            )
                    .toString(
                            DateTimeFormat.forPattern(mask)
                    )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Gives the current time in UTC as an HTTP-style date; Locale.US keeps the day and month
     * abbreviations in English whatever the device locale is.
     */
    fun getCurrentRequestDateTime(): String = DateTime.now(DateTimeZone.UTC).toString(
            DateTimeFormat.forPattern(REQUEST_DATETIME)
                    .withZoneUTC()
                    .withLocale(Locale.US)
    )
}
