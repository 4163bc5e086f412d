/*
 * When subscribed, clears the pin-change flag in preferences and stores the given first-launch
 * value.
 */
package am.telcell.telcellmerchant.repo.launch.state

import am.telcell.telcellmerchant.services.sharedpreferences.CHANGE_PIN_LUNCH
import am.telcell.telcellmerchant.services.sharedpreferences.FIRST_LUNCH
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Completable

class LaunchStatusUpdateRepoImpl(
    private val preferencesService: PreferencesService
): LaunchStatusUpdateRepo {
    override fun updateLaunchStatus(isFirstLaunch: Boolean): Completable =
        Completable.fromCallable {
            // After this clears CHANGE_PIN_LUNCH, LaunchStateReaderRepoImpl stops returning
            // RecreatePin.
            preferencesService.putPreference(CHANGE_PIN_LUNCH, false)
            preferencesService.putPreference(FIRST_LUNCH, isFirstLaunch) }
}
