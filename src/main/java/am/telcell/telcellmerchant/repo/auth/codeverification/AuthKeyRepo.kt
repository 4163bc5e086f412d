/*
 * Refreshes the stored auth key and signals only completion or an error.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification

import io.reactivex.Completable

interface AuthKeyRepo {

    fun updateAuthKey(): Completable

}
