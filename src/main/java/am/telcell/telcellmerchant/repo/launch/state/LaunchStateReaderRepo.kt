/*
 * Declares a single-shot lookup of the current LaunchState for callers to subscribe to.
 */
package am.telcell.telcellmerchant.repo.launch.state

import am.telcell.telcellmerchant.entity.launch.LaunchState
import io.reactivex.Single

interface LaunchStateReaderRepo {
    fun provideLaunchStateViaCompanyCredentials(): Single<LaunchState>
}
