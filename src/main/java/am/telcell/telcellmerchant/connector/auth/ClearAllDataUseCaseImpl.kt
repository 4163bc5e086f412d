/*
 * Resets local sign-in state. clearAllData wraps the work in a Completable, so nothing is cleared
 * until it is subscribed. It then resets the user data and two preferences, and empties four DAO
 * tables in that order.
 */
package am.telcell.telcellmerchant.connector.auth

import am.telcell.telcellmerchant.data.UserDataManager
import am.telcell.telcellmerchant.domain.auth.phoneverification.ClearAllDataUseCase
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.sharedpreferences.OFFER_CONFIRMED
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.services.sharedpreferences.SHOP_API_KEY

import io.reactivex.Completable

class ClearAllDataUseCaseImpl(private val dbService: BaseDbService,
                              private val preferencesService: PreferencesService) : ClearAllDataUseCase {
    override fun clearAllData(): Completable {
        // The block runs on the thread that subscribes; an exception from any step skips the
        // remaining steps and reaches the subscriber as onError.
        return Completable.fromCallable {
            val userDataManager = UserDataManager()
            userDataManager.setUserData("", "", "","")
            preferencesService.putPreference(OFFER_CONFIRMED, false)
            preferencesService.putPreference(SHOP_API_KEY, "")
            // The signing-in account (UserAccount) is kept: the phone step clears after it is stored.
            dbService.companyCredentialsDao().clear()
            dbService.emoneyAccountDao().clear()
            dbService.tempUserAccountDao().clear()
            dbService.qrItemDao().clear()
        }
    }
}
