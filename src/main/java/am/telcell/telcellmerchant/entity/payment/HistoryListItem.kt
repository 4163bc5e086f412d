/*
 * Contract for history list rows: a type code (header, payment or progress) plus a string key used
 * for ordering.
 */
package am.telcell.telcellmerchant.entity.payment

import java.io.Serializable

interface HistoryListItem : Serializable, Comparable<HistoryListItem> {
    fun getObjectToCompare(): String

    fun getType(): Int

    fun getTitle(): String

    companion object {

        val TYPE_HEADER = 0
        val TYPE_PAYMENT = 1
        val TYPE_PROGRESS = 2
    }
}
