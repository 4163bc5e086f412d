/*
 * Holds a bank transfer's total amount and commission, both kept as strings.
 */
package am.telcell.telcellmerchant.presentation.bank

data class BankTransferAmount(val totalAmount: String, val commission: String)
