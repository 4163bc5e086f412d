/*
 * Gets the stored user account's email from the local database. The DAO read is deferred until
 * subscription and runs on the subscriber's scheduler.
 */
package am.telcell.telcellmerchant.presentation.profile

import am.telcell.telcellmerchant.services.db.BaseDbService

import io.reactivex.Single

class UserAccountRepoImpl(private val dbService: BaseDbService): UserAccountRepo {

    override fun getEmail(): Single<String> {
        return Single.fromCallable { dbService.userAccountDao().get() }
            .map { it.email }
    }
}
