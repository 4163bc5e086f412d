/*
 * Lists what the bank transfer screen uses: a stream of formatted precheck amounts, a way to feed
 * new amounts into it, and a one-off precheck for a chosen account.
 */
package am.telcell.telcellmerchant.presentation.bank

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface BankTransferUseCase {
    fun getPrecheckObservable(): Observable<BankTransferAmount>
    fun updateAmount(amount: String, bankAccount: String): Completable
    fun precheckTransfer(amount: String, bankAccount: String): Single<BankTransferPrecheckResponse>
}
