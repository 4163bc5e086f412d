/*
 * Reports activation as a Completable that completes only when both the stored shop API key and
 * the UserDataManager key are non-blank.
 */
package am.telcell.telcellmerchant.repo.status

import am.telcell.telcellmerchant.data.UserDataManager
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.services.sharedpreferences.SHOP_API_KEY
import io.reactivex.Completable
import io.reactivex.Single

class StatusRepository(
    private val preferencesService: PreferencesService
) : IStatusRepository {

    override fun isUserActivated(): Completable =
        Single.fromCallable {
            // Runs only when subscribed, on the subscribing thread, reading the key with an
            // empty-string default.
            preferencesService.getPreference(SHOP_API_KEY, "")
        }
            .doOnSuccess { if (it.isNullOrBlank()) throw RuntimeException("empty key") }
            .doOnSuccess { if (UserDataManager().getKey().isNullOrBlank()) throw RuntimeException("empty key") }
            .ignoreElement()
}
