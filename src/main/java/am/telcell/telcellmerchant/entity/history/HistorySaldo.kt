/*
 * Value pair of debit and credit text, each defaulting to an empty string.
 */
package am.telcell.telcellmerchant.entity.history

data class HistorySaldo(
        val debit: String = "",
        val credit: String = ""
)
