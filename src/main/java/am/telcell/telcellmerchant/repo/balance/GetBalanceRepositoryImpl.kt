/*
 * Loads the e-money balance in one chain. It reads the stored user's email from the local database
 * on the io scheduler and builds a request with that email, the current language and a request
 * timestamp. It posts the request, keeps only the first account in the reply, and saves that
 * account to the database before emitting it.
 */
package am.telcell.telcellmerchant.repo.balance

import am.telcell.telcellmerchant.data.UserDataManager
import am.telcell.telcellmerchant.repo.balance.model.GetBalanceRequest
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.db.room.user.EmoneyAccount
import am.telcell.telcellmerchant.utils.DateUtils

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class GetBalanceRepositoryImpl(
    private val getBalanceService: GetBalanceService,
    private val dbService: BaseDbService
) : GetBalanceRepository {

    override fun getBalance(): Single<EmoneyAccount> =
        Single.fromCallable {
            // If there is no user row or no email, the callable returns null, and RxJava 2's
            // fromCallable then signals an error instead of emitting.
            dbService.userAccountDao().get()?.email
        }
            .subscribeOn(Schedulers.io())
            .map { email ->
                GetBalanceRequest(
                    email,
                    UserDataManager().getLang(),
                    DateUtils.getCurrentRequestDateTime()
                )
            }
            .flatMap {
                // A null or empty account list becomes a RuntimeException error, so the database
                // write in doOnSuccess runs only when an account arrived.
                getBalanceService.getBalance(it)
            }
            .map { response ->
                response.accountGsonList?.firstOrNull() ?: throw RuntimeException("List is null")
            }
            .map { EmoneyAccount(it) }
            .doOnSuccess { account -> dbService.emoneyAccountDao().set(account) }
}
