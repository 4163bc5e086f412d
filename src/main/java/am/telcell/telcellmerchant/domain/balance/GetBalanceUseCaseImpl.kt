/*
 * Hands balance loading to the injected GetBalanceRepository and returns its Single unchanged, so
 * scheduling and errors come only from that repository.
 */
package am.telcell.telcellmerchant.domain.balance

import am.telcell.telcellmerchant.repo.balance.GetBalanceRepository
import am.telcell.telcellmerchant.services.db.room.user.EmoneyAccount
import io.reactivex.Single

class GetBalanceUseCaseImpl(
        private val getBalanceRepository: GetBalanceRepository
) : GetBalanceUseCase {

    override fun getBalance(): Single<EmoneyAccount> {
        return getBalanceRepository.getBalance()
    }
}
