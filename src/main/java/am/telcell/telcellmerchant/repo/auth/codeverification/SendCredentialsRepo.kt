/*
 * Activates the stored account with a user-entered code and completes when the server accepts it.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification

import am.telcell.telcellmerchant.entity.auth.AuthCredentials

import io.reactivex.Completable

interface SendCredentialsRepo {

    fun sendCredentials(authCredentials: AuthCredentials): Completable

}
