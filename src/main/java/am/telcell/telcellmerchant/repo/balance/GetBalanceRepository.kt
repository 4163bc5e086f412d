/*
 * Contract for loading the user's e-money account as one RxJava Single result.
 */
package am.telcell.telcellmerchant.repo.balance

import am.telcell.telcellmerchant.services.db.room.user.EmoneyAccount

import io.reactivex.Single

interface GetBalanceRepository {

    fun getBalance(): Single<EmoneyAccount>
}
