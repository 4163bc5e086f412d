/*
 * Forwards the flag unchanged to LaunchStatusUpdateRepo and returns its Completable as is, with no
 * scheduling or error handling added.
 */
package am.telcell.telcellmerchant.domain.applaunch

import am.telcell.telcellmerchant.repo.launch.state.LaunchStatusUpdateRepo

import io.reactivex.Completable

class UpgradeStatusAfterPinCreationUseCaseImpl(
    private val launchStatusUpdateRepo: LaunchStatusUpdateRepo
) : UpgradeStatusAfterPinCreationUseCase {

    override fun setStatus(isFirstLaunch: Boolean): Completable =
        launchStatusUpdateRepo.updateLaunchStatus(isFirstLaunch)
}
