/*
 * Gson-mapped payment result that also serves as a Receipt and a TransactionResult, filled from
 * JSON keys such as sum, ufpResult, direction, time and meta. The raw created time feeds both
 * createdDate and lastTryDate, which normalize it through DateUtils. Those two values drive the
 * newest-first ordering of DateComparator and compareTo. parsedMetaData decodes the meta JSON
 * string into PropertyValue entries on each access. Equality and hashing use the same nine fields.
 */
package am.telcell.telcellmerchant.entity.payment

import am.telcell.telcellmerchant.home.receipt.Receipt
import am.telcell.telcellmerchant.network.coupons.entities.TransactionResult
import am.telcell.telcellmerchant.utils.DateUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.util.Comparator
import org.joda.time.DateTime

class ConfirmationResponseData : Serializable, Receipt, TransactionResult {
    inner class PaymentCodes : Serializable  {
        @SerializedName("code1")
        val code1: String? = null
        @SerializedName("code2")
        val code2 : String? = null
        @SerializedName("code3")
        val code3 : String? = null
        @SerializedName("code4")
        val code4 : String? = null
    }

    @SerializedName("sum")
    var amountTackenClient: Double? = null
    @SerializedName("ufpResult")
    var paymentStatus: Int=0
    var status = ""

    /**
     * Sorts newest first because it returns dt2.compareTo(dt1): when lhs is older the result is
     * positive, so lhs goes after rhs. Any parse failure is logged and yields 0, which leaves that
     * pair unordered.
     */
    class DateComparator : Comparator<ConfirmationResponseData> {

        override fun compare(lhs: ConfirmationResponseData, rhs: ConfirmationResponseData): Int {

            val dt1: DateTime
            val dt2: DateTime
            try {

                dt1 = DateTime.parse(lhs.createdDate)
                dt2 = DateTime.parse(rhs.createdDate)
                return dt2.compareTo(dt1)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return 0
        }

    }
    /**
     * Falls back to the raw created text when DateUtils returns null, so the comparators may
     * receive an unnormalized string.
     */
    val createdDate: String?
        get() {
            val parseDateTime = DateUtils.getPaymentDateTime(created)
            return if (parseDateTime != null) parseDateTime.toString() else created
        }
    @SerializedName("direction")
    var paymentType = 0
    @SerializedName("paymentId")
    var paymentId: String? = "1"
    @SerializedName("time")
    var created: String? = ""
    @SerializedName("desc")
    var paymentDetailValue: String? = ""
    @SerializedName("participant")
    var publicTradeMark: String? = ""
    @SerializedName("amount")
    var amount: Double? = 0.0
    @SerializedName("comD")
    var amoutCommission: Double? = 0.0
    @SerializedName("meta")
    var metaData: String? = ""

    override fun toString(): String {
        return "PaymentHistoryItem{" +
                "paymentId='" + paymentId + '\'' +
                ", created='" + created + '\'' +
                ", paymentDetail='" + paymentDetailValue + '\'' +
                ", publicTradeMark='" + publicTradeMark + '\'' +
                ", amount=" + amount +
                ", amountTackenClient=" + amountTackenClient +
                ", paymentType=" + paymentType +
                ", paymentStatus=" + paymentStatus +
                ", commissionDetail=" + amoutCommission +
                '}'
    }

    /**
     * Recomputed on every read. Any Gson failure is swallowed and yields null, so callers cannot
     * tell malformed meta apart from absent meta.
     */
    val parsedMetaData: List<PropertyValue>?
        get() {
            try {
                val gson = Gson()
                val propertyListType = object : TypeToken<List<PropertyValue>>() {

                }.type
                return gson.fromJson(metaData, propertyListType)
            } catch (e: Exception) {
            }

            return null
        }



    /**
     * Ignores status and metaData. hashCode below mixes exactly the same fields, so objects that
     * are equal here also hash equally.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ConfirmationResponseData) return false

        if (paymentType != o.paymentType) return false
        if (paymentStatus != o.paymentStatus) return false
        if (paymentId != o.paymentId) return false
        if (created != o.created) return false
        if (paymentDetailValue != o.paymentDetailValue) return false
        if (publicTradeMark != o.publicTradeMark) return false
        if (amount != o.amount) return false
        if (amountTackenClient != o.amountTackenClient) return false
        return (amoutCommission == o.amoutCommission)
    }

    override fun hashCode(): Int {
        // Standard fold with a multiplier of 31; each null field contributes 0 instead of being
        // dereferenced.
        var result = if (paymentId != null) paymentId!!.hashCode() else 0
        result = 31 * result + if (created != null) created!!.hashCode() else 0
        result = 31 * result + if (paymentDetailValue != null) paymentDetailValue!!.hashCode() else 0
        result = 31 * result + if (publicTradeMark != null) publicTradeMark!!.hashCode() else 0
        result = 31 * result + if (amount != null) amount!!.hashCode() else 0
        result = 31 * result + if (amountTackenClient != null) amountTackenClient!!.hashCode() else 0
        result = 31 * result + paymentType
        result = 31 * result + paymentStatus
        result = 31 * result + if (amoutCommission != null) amoutCommission!!.hashCode() else 0
        return result
    }

    /**
     * Uses the same newest-first rule as DateComparator, keyed on lastTryDate. An argument of
     * another type fails the cast inside the try and returns 0 instead of throwing.
     */
    operator fun compareTo(other: Any): Int {
        val dt1: DateTime
        val dt2: DateTime
        try {

            dt1 = DateTime.parse(this.lastTryDate)
            dt2 = DateTime.parse((other as ConfirmationResponseData).lastTryDate)
            return dt2.compareTo(dt1)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    val lastTryDate: String?
        get() {
            val parseDateTime = DateUtils.getPaymentDateTime(created)
            return if (parseDateTime != null) parseDateTime.toString() else created
        }

    companion object {
        private val TAXES_TYPE_NAME = "ITBMSAccountPayment"
        private val COMMISSION_TYPE_NAME = "AccountAward"

        val SUCCESS = 0
        val PROCESSING = 1
        val ERROR = 2

        val PAYMENT_TYPE = 0
        val OUTER_PAYMENT_TYPE = 1
    }
}
