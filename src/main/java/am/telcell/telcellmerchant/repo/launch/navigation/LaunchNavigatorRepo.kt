/*
 * Declares a deferred lookup of which LaunchState the app starts in.
 */
package am.telcell.telcellmerchant.repo.launch.navigation

import am.telcell.telcellmerchant.entity.launch.LaunchState
import io.reactivex.Single

interface LaunchNavigatorRepo {
    fun provideLaunchState(): Single<LaunchState>
}
