/*
 * A contract that yields one LaunchState through an Rx Single.
 */
package am.telcell.telcellmerchant.domain.applaunch

import am.telcell.telcellmerchant.entity.launch.LaunchState

import io.reactivex.Single

interface GetStatusOnLaunchedUseCase {

    fun appLaunched(): Single<LaunchState>
}
