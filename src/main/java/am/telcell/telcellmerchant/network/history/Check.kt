/*
 * Contract for a serializable payment record that exposes its property and metadata lists,
 * identifiers, operator, dates, comment and amounts. It also allows the property list to be
 * replaced after the record is built.
 */
package am.telcell.telcellmerchant.network.history

import am.telcell.telcellmerchant.entity.payment.PropertyValue
import java.io.Serializable

interface Check : Serializable {
    fun getProperties(): List<PropertyValue>
    fun getMetaData(): List<PropertyValue>
    fun getPaymentId(): String?
    fun getIdentifier(): String?
    fun getOperatorName(): String?
    fun getPaymentDetailValue(): String?
    fun getLastTryDate(): String?
    fun getComment(): String?
    fun getAmountPayed(): Double?
    fun getAmountTransferred(): Double?
    fun getAmoutCommission(): Double?

    fun setPropertyValueList(list: List<PropertyValue>)
}
