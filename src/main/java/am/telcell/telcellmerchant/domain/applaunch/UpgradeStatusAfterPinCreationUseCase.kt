/*
 * A contract for persisting the first-launch flag, returned as a Completable.
 */
package am.telcell.telcellmerchant.domain.applaunch

import io.reactivex.Completable

interface UpgradeStatusAfterPinCreationUseCase {

    fun setStatus(isFirstLaunch: Boolean): Completable
}
