/*
 * Declares a Completable write of the app's launch status flags.
 */
package am.telcell.telcellmerchant.repo.launch.state

import io.reactivex.Completable

interface LaunchStatusUpdateRepo {
    fun updateLaunchStatus(isFirstLaunch: Boolean): Completable
}
