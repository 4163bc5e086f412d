/*
 * Declares a contract for updating the auth key that reports only completion or error.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials

import io.reactivex.Completable

interface UpdateAuthKeyUseCase {
    fun updateAuthKey(): Completable
}
