/*
 * Builds bank-transfer precheck and confirm requests from locally stored account data and sends
 * them through BankTransferService. Amounts pushed into a subject flow through one pipeline: it
 * waits for 300 ms of quiet, builds a request from the stored emoney account and company bank
 * account, and switches to the newest server call so replies to older amounts are dropped. Server
 * errors and empty data become a blank response, so the precheck stream keeps running.
 * confirmTransfer sends the precheck's transaction code and formats the precheck amounts for the
 * result, while getConfirmPropertiesList turns the same response into labelled rows.
 */
package am.telcell.telcellmerchant.presentation.bank

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.scan_wallet.GREEN
import am.telcell.telcellmerchant.home.scan_wallet.ResultItem
import am.telcell.telcellmerchant.presentation.bank.confirm.BankTransferConfirmRequest
import am.telcell.telcellmerchant.presentation.bank.confirm.BankTransferConfirmResult
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.utils.AmountUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class BankTransferRepositoryImpl(private val rm: ResourceManager,
                                 private val bankTransferService: BankTransferService,
                                 private val dbService: BaseDbService,
                                 private val amountUtils: AmountUtils) :
        BankTransferRepository {

    /**
     * Amounts reach only current subscribers of getPrecheck, and a value sent before anyone
     * subscribes is not replayed.
     */
    private val paymentSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Each subscriber gets its own debounce and switchMap chain, so two subscribers cause two
     * server calls per amount. For example, "1", "10" and "100" sent less than 300 ms apart
     * produce one request with sum "100".
     */
    private val paymentObservable: Observable<BankTransferPrecheckResponse> = paymentSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .map {
                // Missing database rows give empty strings here instead of failing the stream.
                val account = dbService.emoneyAccountDao().get()?.account ?: ""
                BankTransferPrecheckRequest(
                        sum = it,
                        creditAccountNumber = dbService.companyCredentialsDao().get()?.bankAccount ?: "",
                        account = account)
            }
            .switchMap { bankTransferService.transferPrecheck(it).map { it.data ?: BankTransferPrecheckResponse() }.onErrorReturn { BankTransferPrecheckResponse() } }

    /**
     * Every call returns the same pipeline instance, which starts work only once it is subscribed.
     */
    override fun getPrecheck(): Observable<BankTransferPrecheckResponse> = paymentObservable

    override fun setAmountForPrecheck(amount: String, bankAccount: String) = paymentSubject.onNext(amount)

    /**
     * Fails with a RuntimeException when the wrapper has no data. The account and amounts come
     * from the precheck response, so only the result code reflects the confirm reply.
     */
    override fun confirmTransfer(precheckResponse: BankTransferPrecheckResponse): Single<BankTransferConfirmResult> = bankTransferService.transferConfirm(BankTransferConfirmRequest(precheckResponse.transCode))
            .map { it.data ?: throw RuntimeException("empty response") }
            .map {
                // The result code goes to the result screen: "0" success, "-10" processing, other error.
                BankTransferConfirmResult(it.result ?: "",
                        precheckResponse.creditAccountNumber ?: "",
                        amountUtils.getAmountWithCurrency(precheckResponse.amountWithoutCom ?: ""),
                        amountUtils.getAmountWithCurrency(precheckResponse.comD ?: ""),
                        amountUtils.getAmountWithCurrency(precheckResponse.sum ?: ""))
            }

    /**
     * Unlike the debounced path, this one-shot precheck uses the given bankAccount, takes only the
     * first emission of the service Observable and passes errors on to the caller.
     */
    override fun precheckTransfer(amount: String, bankAccount: String): Single<BankTransferPrecheckResponse> = Single.fromCallable {
        dbService.emoneyAccountDao().get()
    }.map { emoneyAccount ->
        BankTransferPrecheckRequest(
                creditAccountNumber = bankAccount,
                account = emoneyAccount.account)
    }
            .doOnSuccess { it.sum = amount }
            .flatMap { bankTransferService.transferPrecheck(it).firstOrError() }
            .map { it.data }

    /**
     * Builds five label/value rows with currency-formatted amounts, and the charged total is
     * tagged GREEN.
     */
    override fun getConfirmPropertiesList(precheckResponse: BankTransferPrecheckResponse) = Single.just(precheckResponse)
            .map {
                // The INN comes from the stored company credentials, or is empty when there are
                // none.
                val inn = dbService.companyCredentialsDao().get()?.inn ?: ""
                val amountString = AmountUtils().getAmountWithCurrency(it.amountWithoutCom)
                val comString = AmountUtils().getAmountWithCurrency(it.comD)
                val totalAmountString = AmountUtils().getAmountWithCurrency(it.sum)

                listOf(
                        ResultItem(rm.getString(R.string.inn), inn),
                        ResultItem(rm.getString(R.string.account_number), it.creditAccountNumber ?: ""),
                        ResultItem(rm.getString(R.string.transfer_amount), amountString),
                        ResultItem(rm.getString(R.string.commission), comString),
                        ResultItem(rm.getString(R.string.amount_to_charge), totalAmountString, GREEN)
                )

            }
}
