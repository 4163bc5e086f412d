/*
 * Serializable outcome of a confirmed bank transfer, passed to the result screen as a
 * TransactionResult, with all amounts held as strings.
 */
package am.telcell.telcellmerchant.presentation.bank.confirm

import am.telcell.telcellmerchant.network.coupons.entities.TransactionResult
import java.io.Serializable

data class BankTransferConfirmResult(val result: String, val accountNumber: String,
                                     val amount: String, val commission: String, val totalAmount: String): TransactionResult, Serializable
