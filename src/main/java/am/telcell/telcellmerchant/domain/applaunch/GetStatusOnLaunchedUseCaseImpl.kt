/*
 * Passes the launch state from LaunchNavigatorRepo through unchanged. This is a different source
 * from the credentials lookup in CheckLaunchStatusUseCaseImpl.
 */
package am.telcell.telcellmerchant.domain.applaunch

import am.telcell.telcellmerchant.entity.launch.LaunchState
import am.telcell.telcellmerchant.repo.launch.navigation.LaunchNavigatorRepo

import io.reactivex.Single

class GetStatusOnLaunchedUseCaseImpl(
    private val launchNavigatorRepo: LaunchNavigatorRepo
) : GetStatusOnLaunchedUseCase {

    override fun appLaunched(): Single<LaunchState> = launchNavigatorRepo.provideLaunchState()
}
