/*
 * Returns the company-credentials lookup of LaunchStateReaderRepo unchanged, with no caching or
 * error handling added. AppLauncher treats any error from it as a first launch.
 */
package am.telcell.telcellmerchant.domain.applaunch

import am.telcell.telcellmerchant.entity.launch.LaunchState
import am.telcell.telcellmerchant.repo.launch.state.LaunchStateReaderRepo

import io.reactivex.Single

class CheckLaunchStatusUseCaseImpl(
    private val launchStateReaderRepo: LaunchStateReaderRepo
) : CheckLaunchStatusUseCase {

    override fun checkStatus(): Single<LaunchState> =
        launchStateReaderRepo.provideLaunchStateViaCompanyCredentials()
}
