/*
 * Declares the bank-transfer data source: an Observable stream of precheck results plus one-shot
 * Single calls that precheck an amount against an account, confirm a precheck and build its
 * property list.
 */
package am.telcell.telcellmerchant.presentation.bank

import am.telcell.telcellmerchant.home.scan_wallet.ResultItem
import am.telcell.telcellmerchant.presentation.bank.confirm.BankTransferConfirmResult

import io.reactivex.Observable
import io.reactivex.Single

interface BankTransferRepository {
    fun getPrecheck(): Observable<BankTransferPrecheckResponse>

    /**
     * Takes the same amount and account as precheckTransfer but returns nothing to the caller.
     */
    fun setAmountForPrecheck(amount: String, bankAccount: String)

    fun precheckTransfer(amount: String, bankAccount: String): Single<BankTransferPrecheckResponse>

    fun confirmTransfer(precheckResponse: BankTransferPrecheckResponse): Single<BankTransferConfirmResult>

    fun getConfirmPropertiesList(precheckResponse: BankTransferPrecheckResponse): Single<List<ResultItem>>
}
