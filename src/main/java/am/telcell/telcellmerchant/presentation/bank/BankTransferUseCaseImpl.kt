/*
 * Wraps the repository for the presentation layer and turns raw precheck responses into display
 * strings. updateAmount pushes an amount into the repository's debounced stream, and
 * getPrecheckObservable delivers the resulting BankTransferAmount. One-off prechecks pass straight
 * through unchanged. If the stream fails, it emits one item with the localized error text and then
 * completes.
 */
package am.telcell.telcellmerchant.presentation.bank

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.services.ResourceManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class BankTransferUseCaseImpl(private val bankTransferRepository: BankTransferRepository,
                              private val rm: ResourceManager
) :
        BankTransferUseCase {

    override fun getPrecheckObservable(): Observable<BankTransferAmount> = bankTransferRepository
            .getPrecheck()
            .map {
                mapPrecheckResponse(it)
            }.onErrorReturn {
                BankTransferAmount(
                        rm.getString(R.string.error),
                        rm.getString(R.string.error))
            }

    /**
     * Completes once the amount is queued and does not wait for the precheck result.
     */
    override fun updateAmount(amount: String, bankAccount: String): Completable =
            Completable.fromCallable { bankTransferRepository.setAmountForPrecheck(amount, bankAccount) }

    override fun precheckTransfer(amount: String, bankAccount: String): Single<BankTransferPrecheckResponse> = bankTransferRepository.precheckTransfer(amount, bankAccount)

    // UTILS
    private fun mapPrecheckResponse(response: BankTransferPrecheckResponse): BankTransferAmount {
        // Both fields start as the error text and are replaced only on success with a non-blank
        // value. For example, result "0", transCode "T1", sum "1000" and comD "" give sum "1000
        // AMD" with the commission left as error text.
        val error = rm.getString(R.string.error)
        var com = error
        var sum = error

        if (isPrecheckSuccess(response)) {

            if (response.comD.isNullOrBlank().not()) {
                com = response.comD + " AMD"
            }

            if (response.sum.isNullOrBlank().not()) {
                sum = response.sum + " AMD"
            }
        }

        return BankTransferAmount(sum, com)
    }

    private fun isPrecheckSuccess(response: BankTransferPrecheckResponse): Boolean {
        // Success needs both result "0" and a non-blank transaction code.
        return response.result == "0" && response.transCode.isNullOrBlank() == false
    }
}
