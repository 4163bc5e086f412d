/*
 * Picks the LaunchState from preference flags in priority order. A pending pin change wins, then
 * first launch. Otherwise the additional-info flag chooses between missing company credentials and
 * all details present.
 */
package am.telcell.telcellmerchant.repo.launch.state

import am.telcell.telcellmerchant.entity.launch.AllCompanyDetailsArePresent
import am.telcell.telcellmerchant.entity.launch.CompanyCredentialsAreMissing
import am.telcell.telcellmerchant.entity.launch.FirstLaunch
import am.telcell.telcellmerchant.entity.launch.LaunchState
import am.telcell.telcellmerchant.entity.launch.RecreatePin
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.sharedpreferences.ADDITIONAL_INFO_REQUIRED
import am.telcell.telcellmerchant.services.sharedpreferences.CHANGE_PIN_LUNCH
import am.telcell.telcellmerchant.services.sharedpreferences.FIRST_LUNCH
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Single

class LaunchStateReaderRepoImpl(
    private val preferencesService: PreferencesService,
    private val baseDbService: BaseDbService
) : LaunchStateReaderRepo {

    override fun provideLaunchStateViaCompanyCredentials(): Single<LaunchState> {
        // These two flags are read as soon as the method is called, not at subscription. A Single
        // that is kept and subscribed later still uses these earlier values. Only the
        // additional-info flag is read lazily.
        val firstLaunch = preferencesService.getPreference(FIRST_LUNCH, true)
        val launchChangePin: Boolean = preferencesService.getPreference(CHANGE_PIN_LUNCH, false)
        return when {
            // This check runs before firstLaunch. For example, CHANGE_PIN_LUNCH=true together with
            // FIRST_LUNCH=true gives RecreatePin.
            launchChangePin -> Single.fromCallable {
                RecreatePin
            }
            firstLaunch -> Single.fromCallable {
                FirstLaunch
            }
            else -> Single.fromCallable {
                val additionalInfoRequired = preferencesService.getPreference(ADDITIONAL_INFO_REQUIRED, false)
                if (additionalInfoRequired) {
                    CompanyCredentialsAreMissing
                } else {
                    AllCompanyDetailsArePresent
                }
            }
        }
    }

}
