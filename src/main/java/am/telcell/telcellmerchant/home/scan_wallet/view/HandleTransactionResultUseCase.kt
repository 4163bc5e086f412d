/*
 * Turns a TransactionResult into the pieces of a result screen: titles, a subtitle, property rows,
 * buttons and a success value. Each piece is delivered asynchronously as its own RxJava Single, so
 * callers can subscribe to them separately.
 */
package am.telcell.telcellmerchant.home.scan_wallet.view

import am.telcell.telcellmerchant.home.scan_wallet.Repository.ResultButton
import am.telcell.telcellmerchant.home.scan_wallet.ResultItem
import am.telcell.telcellmerchant.network.coupons.entities.TransactionResult

import io.reactivex.Single

interface HandleTransactionResultUseCase {

    fun getResultTitle(result: TransactionResult): Single<String>

    fun getResultSubTitle(result: TransactionResult): Single<String>

    fun getResultPropertiesList(result: TransactionResult): Single<List<ResultItem>>

    fun getButtonsList(result: TransactionResult): Single<List<ResultButton>>

    fun getTitle(result: TransactionResult): Single<String>

    fun isResultSuccess(result: TransactionResult): Single<String>

}
