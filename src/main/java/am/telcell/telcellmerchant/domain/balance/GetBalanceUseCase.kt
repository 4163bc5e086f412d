/*
 * Contract for loading the e-money account as one RxJava Single.
 */
package am.telcell.telcellmerchant.domain.balance

import am.telcell.telcellmerchant.services.db.room.user.EmoneyAccount
import io.reactivex.Single

interface GetBalanceUseCase {

    fun getBalance(): Single<EmoneyAccount>
}
