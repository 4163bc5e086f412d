/*
 * Maps the stored first-launch flag to a LaunchState: FirstLaunch when the flag is set, otherwise
 * CompanyCredentialsAreMissing.
 */
package am.telcell.telcellmerchant.repo.launch.navigation

import am.telcell.telcellmerchant.entity.launch.CompanyCredentialsAreMissing
import am.telcell.telcellmerchant.entity.launch.FirstLaunch
import am.telcell.telcellmerchant.entity.launch.LaunchState
import am.telcell.telcellmerchant.services.sharedpreferences.FIRST_LUNCH
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Single

class LaunchNavigatorRepoImpl(
    private val preferencesService: PreferencesService
) : LaunchNavigatorRepo {

    /**
     * The flag is read at subscription time through fromCallable. An absent flag defaults to true,
     * so with nothing stored the result is FirstLaunch.
     */
    override fun provideLaunchState(): Single<LaunchState> =
        Single.fromCallable { preferencesService.getPreference(FIRST_LUNCH, true) }
            .map { firstLaunch ->
                if (firstLaunch)
                    // No pin-change or additional-info flag is checked here, so the other branch
                    // is always CompanyCredentialsAreMissing.
                    FirstLaunch
                else
                    CompanyCredentialsAreMissing
            }
}
